// Stand-in for the stream-extractor library's StreamInfo: a video's streams and related items, read
// from the site's watch page (JSON) through the downloader.
package h.e.a.a.x;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class f_2 extends h.e.a.a.i {
    public final List<m> videoStreams = new ArrayList<>();
    public final List<a_2> audioStreams = new ArrayList<>();
    public final List<h.e.a.a.d_2> relatedItems = new ArrayList<>();

    public f_2(int serviceId, String id, String url, String originalUrl, String name) {
        super(serviceId, id, url, originalUrl, name);
    }

    /** Reads the video that url names by its "v" parameter. */
    public static f_2 n(h.e.a.a.q service, String url) throws Exception {
        String id = null;
        String query = new URI(url).getRawQuery();
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("v=")) {
                    id = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8);
                }
            }
        }
        if (id == null) {
            throw new IllegalArgumentException("Not a stream url: " + url);
        }
        String pageUrl = g_2.streamUrl(id);
        JSONObject json = new JSONObject(h.e.a.a.k.downloader.a(pageUrl));
        f_2 info = new f_2(service.a, id, pageUrl, url, json.getString("title"));
        JSONArray array = json.getJSONArray("video_streams");
        for (int n = 0; n < array.length(); n++) {
            JSONObject stream = array.getJSONObject(n);
            info.videoStreams.add(new m(stream.getString("url"), stream.getString("format"), stream.getString("resolution")));
        }
        array = json.getJSONArray("audio_streams");
        for (int n = 0; n < array.length(); n++) {
            JSONObject stream = array.getJSONObject(n);
            info.audioStreams.add(new a_2(stream.getString("url"), stream.getString("format"), stream.getInt("bitrate")));
        }
        array = json.getJSONArray("related");
        for (int n = 0; n < array.length(); n++) {
            info.relatedItems.add(g_2.a(array.getJSONObject(n)));
        }
        return info;
    }

    public List<a_2> l() {
        return audioStreams;
    }

    public List<m> s() {
        return videoStreams;
    }

    public List<h.e.a.a.d_2> q() {
        return relatedItems;
    }
}
