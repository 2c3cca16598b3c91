// Stand-in for the stream-extractor library's AudioStream.
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    public final String url;
    /**
     * A string here; the library uses MediaFormat.
     */
    public final String format;
    public final int bitrate;

    public AudioStream(String url, String format, int bitrate) {
        this.url = url;
        this.format = format;
        this.bitrate = bitrate;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return format + " " + bitrate + "kbps";
    }
}
