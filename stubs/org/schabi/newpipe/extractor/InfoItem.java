// Stand-in for the stream-extractor library's InfoItem: one entry of a list (url, name, thumbnail).
package org.schabi.newpipe.extractor;

public class InfoItem {
    public final String url;
    public final String name;
    public final String thumbnailUrl;

    public InfoItem(String url, String name, String thumbnailUrl) {
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
