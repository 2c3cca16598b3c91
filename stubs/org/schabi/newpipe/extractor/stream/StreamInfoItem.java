// Stand-in for the stream-extractor library's StreamInfoItem: a video entry of a list (uploader,
// duration in seconds, stream type), read from the site's JSON.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
public class StreamInfoItem extends InfoItem {
    public final String uploaderName;
    /**
     * Fixed from the JSON here; the library's StreamInfoItem sets it later and uses -1 for an
     * unknown duration.
     */
    public final long duration;
    public final StreamType streamType;

    public StreamInfoItem(String url, String name, String thumbnailUrl, String uploaderName, long duration, StreamType streamType) {
        super(url, name, thumbnailUrl);
        this.uploaderName = uploaderName;
        this.duration = duration;
        this.streamType = streamType;
    }

    static String streamUrl(String id) {
        return NewPipe.baseUrl + "/watch?v=" + URLEncoder.encode(id, StandardCharsets.UTF_8);
    }

    public static StreamInfoItem a(JSONObject json) throws Exception {
        return new StreamInfoItem(streamUrl(json.getString("id")), json.getString("title"), json.getString("thumbnail"),
                json.getString("uploader"), json.getLong("duration"), StreamType.of(json.getString("type")));
    }

    public long getDuration() {
        return duration;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }
}
