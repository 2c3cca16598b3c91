// Stand-in for the stream-extractor library's ListLinkHandler: the urls and id of a list.
package h.e.a.a.s;

import java.util.List;

public class c_2 {
    public final String originalUrl;
    public final String url;
    public final String id;

    public c_2(String originalUrl, String url, String id, List<String> contentFilters, String sortFilter) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
    }
}
