// Stand-in for the stream-extractor library's SearchQueryHandlerFactory: turns a query into the
// site's search url (with the localization set in k).
package h.e.a.a.s;

import h.e.a.a.k;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class d {

    public c_2 s(String query, List<String> contentFilters, String sortFilter) {
        String url = k.baseUrl + "/results?search_query=" + URLEncoder.encode(query, StandardCharsets.UTF_8)
                + "&hl=" + k.localization.language + "&gl=" + k.country.country;
        return new c_2(url, url, query, contentFilters, sortFilter);
    }
}
