// Stand-in for the stream-extractor library's StreamInfoItem: a video entry of a list (uploader,
// duration in seconds, stream type), read from the site's JSON.
package h.e.a.a.x;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class g_2 extends h.e.a.a.d_2 {
    public final String uploaderName;
    public final long duration;
    public final k streamType;

    public g_2(String url, String name, String thumbnailUrl, String uploaderName, long duration, k streamType) {
        super(url, name, thumbnailUrl);
        this.uploaderName = uploaderName;
        this.duration = duration;
        this.streamType = streamType;
    }

    static String streamUrl(String id) {
        return h.e.a.a.k.baseUrl + "/watch?v=" + URLEncoder.encode(id, StandardCharsets.UTF_8);
    }

    public static g_2 a(JSONObject json) throws Exception {
        return new g_2(streamUrl(json.getString("id")), json.getString("title"), json.getString("thumbnail"),
                json.getString("uploader"), json.getLong("duration"), k.of(json.getString("type")));
    }

    public long g() {
        return duration;
    }

    public k h() {
        return streamType;
    }

    public String i() {
        return uploaderName;
    }
}
