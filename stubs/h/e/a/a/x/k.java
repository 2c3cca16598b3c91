// Stand-in for the stream-extractor library's StreamType; each constant carries the site's name for it.
package h.e.a.a.x;

public enum k {
    a("none"), b("video"), d("live"), e("audio_live"), f("post_live");

    public final String type;

    k(String type) {
        this.type = type;
    }

    public static k of(String type) {
        for (k streamType : values()) {
            if (streamType.type.equals(type)) {
                return streamType;
            }
        }
        return a;
    }
}
