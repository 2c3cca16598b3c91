// Stand-in for the stream-extractor library's VideoStream.
package org.schabi.newpipe.extractor.stream;

public class VideoStream {
    public final String url;
    /**
     * A string here; the library's streams use MediaFormat.
     */
    public final String format;
    public final String resolution;

    public VideoStream(String url, String format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return format + " " + resolution;
    }
}
