// Stand-in for the stream-extractor library's Page: the token (url) of the next page of a list.
package org.schabi.newpipe.extractor;

public class Page {
    public final String url;

    public Page(String url) {
        this.url = url;
    }
}
