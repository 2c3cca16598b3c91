/*
 * Turns a StreamInfo's related items into YVideoBean objects. It builds a ListInfo subclass from
 * the stream's service id, URLs, id and name and gives it a copy of the related items. It then
 * maps each item to a bean with URL, thumbnail, uploader, name, duration and an id. Any exception
 * makes the result null rather than an empty or partial list.
 */
package app.util;

import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class VideoListFetcher extends ListInfo<InfoItem> {
    public VideoListFetcher(int serviceId, ListLinkHandler linkHandler, String searchString) {
        super(serviceId, linkHandler, searchString);
    }

    public static ArrayList<YVideoBean> fetchVideos(StreamInfo searchInfo) {
        VideoListFetcher loader;
        try {
            loader = new VideoListFetcher(
                    searchInfo.getServiceId()
                    , new ListLinkHandler(searchInfo.getOriginalUrl(), searchInfo.getUrl(), searchInfo.getId(), Collections.emptyList(), null)
                    , searchInfo.getName());
            // The ArrayList constructor copies, so the fetcher holds its own list, not the
            // StreamInfo's.
            List<InfoItem> list = new ArrayList<>(searchInfo.getRelatedItems());
            loader.setRelatedItems(list);
            ArrayList<YVideoBean> videoBeans = new ArrayList<>();
            for (InfoItem item : list) {
                YVideoBean bean = new YVideoBean();
                bean.yurl = item.getUrl();
                bean.cover = item.getThumbnailUrl();
                // Every related item is cast to StreamInfoItem. Any other item type throws
                // ClassCastException, which is caught and makes the whole result null.
                StreamInfoItem streamItem = (StreamInfoItem) item;
                bean.uploaderName = streamItem.getUploaderName();
                // The id is the URL's String hash, so equal URLs get equal ids, but two different
                // URLs can share one.
                bean.id = String.valueOf(item.getUrl().hashCode());
                bean.name = streamItem.getName();
                // Seconds are multiplied by 1000L as a long to get milliseconds; for example, 125
                // becomes 125000.
                bean.duration = streamItem.getDuration() * 1000L;
                videoBeans.add(bean);
            }
            return videoBeans;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
