// Stand-in for the stream-extractor library's AudioStream.
package h.e.a.a.x;

public class a_2 {
    public final String url;
    public final String format;
    public final int bitrate;

    public a_2(String url, String format, int bitrate) {
        this.url = url;
        this.format = format;
        this.bitrate = bitrate;
    }

    public String e() {
        return url;
    }

    @Override
    public String toString() {
        return format + " " + bitrate + "kbps";
    }
}
