/*
 * Fetches stream details for a link through NewPipe's service with id 0 and splits them into audio
 * and video stream lists. parseSourcesFromUrl fetches and splits in one step and lets failures
 * propagate. parseResult only fetches and returns null on failure. splitSources splits a result
 * that has already been fetched.
 */
package app.player2;

import android.util.Pair;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;

public class VideoSourceParser {

    public static Pair<List<AudioStream>, List<VideoStream>> parseSourcesFromUrl(String url) throws Throwable {
        StreamInfo result = StreamInfo.getInfo(NewPipe.getService(0), url);

        List<AudioStream> subtitles = result.getAudioStreams();
        List<VideoStream> sources = result.getVideoStreams();
        // A list that is null or empty becomes null in the pair, and when both lists are, the
        // method returns null instead of a pair.
        if (subtitles != null && subtitles.size() > 0 && sources != null && sources.size() > 0) {
            return new Pair<>(subtitles, sources);
        } else if (sources != null && sources.size() > 0) {
            return new Pair<>(null, sources);
        } else if (subtitles != null && subtitles.size() > 0) {
            return new Pair<>(subtitles, null);
        }
        return null;
    }

    public static StreamInfo parseResult(String url) {
        try {
            return StreamInfo.getInfo(NewPipe.getService(0), url);
        } catch (Throwable e) {
            // Any failure, network or parsing, is printed and turned into a null result.
            e.printStackTrace();
            return null;
        }
    }

    public static Pair<List<AudioStream>, List<VideoStream>> splitSources(StreamInfo result) {
        if (result == null) return null;
        List<AudioStream> subtitles = result.getAudioStreams();
        List<VideoStream> sources = result.getVideoStreams();
        if (subtitles != null && subtitles.size() > 0 && sources != null && sources.size() > 0) {
            return new Pair<>(subtitles, sources);
        } else if (sources != null && sources.size() > 0) {
            return new Pair<>(null, sources);
        } else if (subtitles != null && subtitles.size() > 0) {
            return new Pair<>(subtitles, null);
        }
        return null;
    }
}
