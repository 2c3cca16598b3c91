// Stand-in for the stream-extractor library's StreamInfo: a video's streams and related items, read
// from the site's watch page (JSON) through the downloader.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
public class StreamInfo extends Info {
    public final List<VideoStream> videoStreams = new ArrayList<>();
    public final List<AudioStream> audioStreams = new ArrayList<>();
    public final List<InfoItem> relatedItems = new ArrayList<>();

    public StreamInfo(int serviceId, String id, String url, String originalUrl, String name) {
        super(serviceId, id, url, originalUrl, name);
    }

    /** Reads the video that url names by its "v" parameter. */
    public static StreamInfo getInfo(StreamingService service, String url) throws Exception {
        String id = null;
        String query = new URI(url).getRawQuery();
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("v=")) {
                    id = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8);
                }
            }
        }
        // A url without a v parameter throws IllegalArgumentException here; the library throws a
        // ParsingException for a url its link handler rejects.
        if (id == null) {
            throw new IllegalArgumentException("Not a stream url: " + url);
        }
        String pageUrl = StreamInfoItem.streamUrl(id);
        // Any missing key throws here; the library records a failing optional part, such as
        // related items, as an error instead.
        JSONObject json = new JSONObject(NewPipe.downloader.download(pageUrl));
        StreamInfo info = new StreamInfo(service.a, id, pageUrl, url, json.getString("title"));
        JSONArray array = json.getJSONArray("video_streams");
        for (int n = 0; n < array.length(); n++) {
            JSONObject stream = array.getJSONObject(n);
            info.videoStreams.add(new VideoStream(stream.getString("url"), stream.getString("format"), stream.getString("resolution")));
        }
        array = json.getJSONArray("audio_streams");
        for (int n = 0; n < array.length(); n++) {
            JSONObject stream = array.getJSONObject(n);
            info.audioStreams.add(new AudioStream(stream.getString("url"), stream.getString("format"), stream.getInt("bitrate")));
        }
        array = json.getJSONArray("related");
        for (int n = 0; n < array.length(); n++) {
            info.relatedItems.add(StreamInfoItem.a(array.getJSONObject(n)));
        }
        return info;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }
}
