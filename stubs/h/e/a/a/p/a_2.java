// Stand-in for the stream-extractor library's Downloader: the HTTP the extractor's requests go through.
package h.e.a.a.p;

import java.io.IOException;

public abstract class a_2 {

    /** GETs url and returns the body; an HTTP error status throws. */
    public abstract String a(String url) throws IOException;
}
