// Stand-in for the stream-extractor library's ListInfo: a list's items and the token of its next page.
package h.e.a.a;

import java.util.ArrayList;
import java.util.List;

public class h_2<T extends d_2> extends i {
    public List<T> relatedItems = new ArrayList<>();
    public l nextPage;

    public h_2(int serviceId, h.e.a.a.s.c_2 linkHandler, String name) {
        super(serviceId, linkHandler.id, linkHandler.url, linkHandler.originalUrl, name);
    }

    public l i() {
        return nextPage;
    }

    public List<T> j() {
        return relatedItems;
    }

    public void l(List<T> items) {
        relatedItems = items;
    }
}
