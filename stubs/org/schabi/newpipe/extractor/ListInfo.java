// Stand-in for the stream-extractor library's ListInfo: a list's items and the token of its next page.
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
public class ListInfo<T extends InfoItem> extends Info {
    public List<T> relatedItems = new ArrayList<>();
    public Page nextPage;

    public ListInfo(int serviceId, ListLinkHandler linkHandler, String name) {
        super(serviceId, linkHandler.id, linkHandler.url, linkHandler.originalUrl, name);
    }

    public Page getNextPage() {
        return nextPage;
    }

    public List<T> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(List<T> items) {
        relatedItems = items;
    }
}
