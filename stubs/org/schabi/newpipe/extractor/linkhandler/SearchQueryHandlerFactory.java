// Stand-in for the stream-extractor library's SearchQueryHandlerFactory: turns a query into the
// site's search url (with the localization set in k).
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.NewPipe;

import java.net.URLEncoder;

import java.nio.charset.StandardCharsets;

import java.util.List;

public class SearchQueryHandlerFactory {

    public ListLinkHandler fromQuery(String query, List<String> contentFilters, String sortFilter) {
        String url = NewPipe.baseUrl + "/results?search_query=" + URLEncoder.encode(query, StandardCharsets.UTF_8)
                + "&hl=" + NewPipe.localization.language + "&gl=" + NewPipe.country.country;
        return new ListLinkHandler(url, url, query, contentFilters, sortFilter);
    }
}
