/*
 * Runs keyword searches through service 0 of the NewPipe extractor and turns each result into a
 * YVideoBean. The instance keeps the next-page token between calls. The first searchVideos call
 * fetches the first page, and each later call on the same object fetches the following page for
 * the keyword it passes. The filter list and segments are static and shared by all instances.
 */
package app.search;

import app.player.Strings;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoSearch {

    public static final String separator = Strings.get("");

    static {
        Strings.get("");
    }

    public static String[] segments = null;

    public static final ArrayList<String> filters = new ArrayList<>(1);

    public Page pageToken;

    /**
     * Each construction clears and refills the static filters, so every instance, old or new,
     * searches with the filter set by the latest one.
     */
    public VideoSearch() {
        filters.clear();
        filters.add(Strings.get(""));
    }

    public static String[] getSegments() {
        // Computed once and cached in the static field; it is recomputed only while still null or
        // empty.
        if (segments == null || segments.length == 0) {
            segments = separator.split(Strings.get(""));
        }
        return segments;
    }

    public ArrayList<YVideoBean> searchVideos(String keyWord) {
        try {
            List<InfoItem> items;
            if (pageToken != null) {
                // With a token, only the next page's items are fetched, and the token moves on to
                // the page after that.
                ListExtractor.InfoItemsPage<InfoItem> result = SearchInfo.getMoreItems(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(keyWord, filters, ""), pageToken);
                pageToken = result.getNextPage();
                items = result.getItems();
            } else {
                ListInfo result = SearchInfo.getInfo(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(keyWord, filters, ""));
                pageToken = result.getNextPage();
                items = result.getRelatedItems();
            }

            if (items != null) {
                ArrayList<YVideoBean> videoBeans = new ArrayList<>();
                for (InfoItem item : items) {
                    YVideoBean videoBean = new YVideoBean();
                    // The id is the text form of the URL's hashCode, so the same URL always gets
                    // the same id, while different URLs can collide.
                    videoBean.id = String.valueOf(item.getUrl().hashCode());
                    // The extractor's duration in seconds becomes milliseconds, so 95 becomes
                    // 95000; a result that is not a StreamInfoItem fails this cast, and the whole
                    // call returns null.
                    videoBean.duration = (((StreamInfoItem) item).getDuration()) * 1000L;
                    videoBean.name = item.getName();
                    videoBean.uploaderName = ((StreamInfoItem) item).getUploaderName();
                    videoBean.cover = item.getThumbnailUrl();
                    videoBean.yurl = item.getUrl();
                    videoBeans.add(videoBean);
                }
                return videoBeans;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        // Reached on any thrown error; if it happened while converting items, pageToken has
        // already advanced, so the next call starts after that page.
        return null;
    }
}
