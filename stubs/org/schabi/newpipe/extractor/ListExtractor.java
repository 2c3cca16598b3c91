// Stand-in for the stream-extractor library's ListExtractor: fetches one page of a list through the
// downloader and reads its items; InfoItemsPage is its nested page of items.
package org.schabi.newpipe.extractor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
public class ListExtractor {

    /** Reads the page of listUrl that page names (the first page when page is null). */
    public static InfoItemsPage<InfoItem> a(String listUrl, Page page) throws Exception {
        JSONObject json = new JSONObject(NewPipe.downloader.download(page == null ? listUrl : page.url));
        JSONArray array = json.getJSONArray("items");
        List<InfoItem> items = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            items.add(StreamInfoItem.a(array.getJSONObject(n)));
        }
        Page next = json.has("next_page") ? new Page(listUrl + "&page=" + json.getInt("next_page")) : null;
        return new InfoItemsPage<>(items, next);
    }

    public static class InfoItemsPage<T> {
        public final List<T> items;
        public final Page nextPage;

        public InfoItemsPage(List<T> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<T> getItems() {
            return items;
        }

        public Page getNextPage() {
            return nextPage;
        }
    }
}
