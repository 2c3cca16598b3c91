// Stand-in for the stream-extractor library's ListExtractor: fetches one page of a list through the
// downloader and reads its items; InfoItemsPage is its nested a_2.
package h.e.a.a;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class g_2 {

    /** Reads the page of listUrl that page names (the first page when page is null). */
    public static a_2<d_2> a(String listUrl, l page) throws Exception {
        JSONObject json = new JSONObject(k.downloader.a(page == null ? listUrl : page.url));
        JSONArray array = json.getJSONArray("items");
        List<d_2> items = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            items.add(h.e.a.a.x.g_2.a(array.getJSONObject(n)));
        }
        l next = json.has("next_page") ? new l(listUrl + "&page=" + json.getInt("next_page")) : null;
        return new a_2<>(items, next);
    }

    public static class a_2<T> {
        public final List<T> items;
        public final l nextPage;

        public a_2(List<T> items, l nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<T> c() {
            return items;
        }

        public l d() {
            return nextPage;
        }
    }
}
