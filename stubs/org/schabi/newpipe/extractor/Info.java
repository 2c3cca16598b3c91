// Stand-in for the stream-extractor library's Info: what every info object (list or stream) holds.
package org.schabi.newpipe.extractor;

public abstract class Info {
    /**
     * These fields are public here; the library's Info keeps them private behind getters.
     */
    public final int serviceId;
    public final String id;
    public final String url;
    public final String originalUrl;
    public final String name;

    public Info(int serviceId, String id, String url, String originalUrl, String name) {
        this.serviceId = serviceId;
        this.id = id;
        this.url = url;
        this.originalUrl = originalUrl;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }
}
