// Stand-in for the stream-extractor library's ListLinkHandler: the urls and id of a list.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class ListLinkHandler {
    public final String originalUrl;
    public final String url;
    public final String id;

    public ListLinkHandler(String originalUrl, String url, String id, List<String> contentFilters, String sortFilter) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
    }
}
