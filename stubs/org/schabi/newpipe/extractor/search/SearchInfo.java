// Stand-in for the stream-extractor library's SearchInfo: the first page of a search (m) and the
// pages after it (o).
package org.schabi.newpipe.extractor.search;


import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
public class SearchInfo extends ListInfo<InfoItem> {

    public SearchInfo(int serviceId, ListLinkHandler linkHandler) {
        super(serviceId, linkHandler, linkHandler.id);
    }

    /**
     * Keeps only items and next page; the library's getInfo also reads a search suggestion and
     * records extraction errors.
     */
    public static SearchInfo getInfo(StreamingService service, ListLinkHandler linkHandler) throws Exception {
        ListExtractor.InfoItemsPage<InfoItem> page = ListExtractor.a(linkHandler.url, null);
        SearchInfo info = new SearchInfo(service.a, linkHandler);
        info.setRelatedItems(page.getItems());
        info.nextPage = page.getNextPage();
        return info;
    }

    public static ListExtractor.InfoItemsPage<InfoItem> getMoreItems(StreamingService service, ListLinkHandler linkHandler, Page page) throws Exception {
        return ListExtractor.a(linkHandler.url, page);
    }
}
