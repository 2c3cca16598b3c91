// Stand-in for the stream-extractor library's VideoStream.
package h.e.a.a.x;

public class m {
    public final String url;
    public final String format;
    public final String resolution;

    public m(String url, String format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public String e() {
        return url;
    }

    @Override
    public String toString() {
        return format + " " + resolution;
    }
}
