// Stand-in for the stream-extractor library's Downloader: the HTTP the extractor's requests go through.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

public abstract class Downloader {

    /** GETs url and returns the body; an HTTP error status throws. */
    public abstract String download(String url) throws IOException;
}
