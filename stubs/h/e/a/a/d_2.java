// Stand-in for the stream-extractor library's InfoItem: one entry of a list (url, name, thumbnail).
package h.e.a.a;

public class d_2 {
    public final String url;
    public final String name;
    public final String thumbnailUrl;

    public d_2(String url, String name, String thumbnailUrl) {
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String e() {
        return url;
    }

    public String b() {
        return name;
    }

    public String d() {
        return thumbnailUrl;
    }
}
