// Stand-in for the stream-extractor library's Info: what every info object (list or stream) holds.
package h.e.a.a;

public abstract class i {
    public final int serviceId;
    public final String id;
    public final String url;
    public final String originalUrl;
    public final String name;

    public i(int serviceId, String id, String url, String originalUrl, String name) {
        this.serviceId = serviceId;
        this.id = id;
        this.url = url;
        this.originalUrl = originalUrl;
        this.name = name;
    }

    public String c() {
        return id;
    }

    public String d() {
        return name;
    }

    public String e() {
        return originalUrl;
    }

    public int f() {
        return serviceId;
    }

    public String g() {
        return url;
    }
}
