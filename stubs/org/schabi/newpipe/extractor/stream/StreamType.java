// Stand-in for the stream-extractor library's StreamType; each constant carries the site's name for it.
package org.schabi.newpipe.extractor.stream;

public enum StreamType {
    NONE("none"), VIDEO_STREAM("video"), LIVE_STREAM("live"), AUDIO_LIVE_STREAM("audio_live"), POST_LIVE_STREAM("post_live");

    public final String type;

    StreamType(String type) {
        this.type = type;
    }

    public static StreamType of(String type) {
        for (StreamType streamType : values()) {
            if (streamType.type.equals(type)) {
                return streamType;
            }
        }
        return NONE;
    }
}
