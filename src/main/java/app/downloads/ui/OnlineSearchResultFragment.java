/*
 * Searches online videos page by page through the NewPipe extractor's first service and shows the
 * results as clickable rows. nextPageToken holds the paging state: fetchPage starts a new search
 * when it is null, otherwise asks for the page it names, and then stores whatever next page comes
 * back. resetPaging clears the token and hasMorePages reports whether one remains. onViewCreated
 * must run before fetchPage, because it fills the shared content filter list and sets the default
 * localization. Each stream result becomes a YVideoBean, which bindItem draws and wires to the
 * player and the item menu.
 */
package app.downloads.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import app.util.AppUtils;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OnlineSearchResultFragment extends BaseVideoListFragment<YVideoBean> {
    /**
     * Static, so every instance shares it; onViewCreated refills it with the single content filter
     * passed to fromQuery.
     */
    public static final ArrayList<String> mediaTypes = new ArrayList<>(1);
    /**
     * Null before the first search, after resetPaging, and once the service returns no further
     * page; fetchPage sets it from each result.
     */
    public Page nextPageToken;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared before adding, so creating the view again leaves exactly one entry instead of
        // duplicates.
        mediaTypes.clear();
        mediaTypes.add("videos");
        NewPipe.setupLocalization(Localization.DEFAULT, ContentCountry.DEFAULT);
    }

    @Override
    public void resetPaging() {
        nextPageToken = null;
        DebugLog.logInfo(TAG, "nextPageToken 22");
    }

    @Override
    public boolean hasMorePages() {
        // False both before the first fetch and after the last page has been read.
        return nextPageToken != null;
    }

    @Override
    public Pair<Boolean, ArrayList<YVideoBean>> fetchPage() {
        try {
            List<InfoItem> items;
            // Captured before the token is overwritten below, so the returned pair's first value
            // is true only for the call that began a new search.
            boolean isInitialPage = nextPageToken == null;
            if (nextPageToken == null) {
                // The query handler is built from the inherited query, the content filter list and
                // an empty sort filter.
                ListInfo result =
                        SearchInfo.getInfo(
                                NewPipe.getService(0),
                                NewPipe.getService(0)
                                        .getSearchQHFactory()
                                        .fromQuery(query, mediaTypes, ""));
                nextPageToken = result.getNextPage();
                items = result.getRelatedItems();
            } else {
                // The handler is rebuilt exactly as for the first page, so the stored token
                // continues the same query.
                ListExtractor.InfoItemsPage<InfoItem> result =
                        SearchInfo.getMoreItems(
                                NewPipe.getService(0),
                                NewPipe.getService(0)
                                        .getSearchQHFactory()
                                        .fromQuery(query, mediaTypes, ""),
                                nextPageToken);
                nextPageToken = result.getNextPage();
                items = result.getItems();
            }
            DebugLog.logInfo(TAG, "nextPageToken " + nextPageToken);
            ArrayList<YVideoBean> list = new ArrayList<YVideoBean>();
            // A null item list yields an empty list rather than a failure.
            if (items != null) {
                for (InfoItem item : items) {
                    YVideoBean bean = new YVideoBean();
                    // An item that is not a StreamInfoItem throws here and lands in the catch
                    // below, so the whole page yields null.
                    StreamInfoItem details = (StreamInfoItem) item;
                    // Items whose getStreamType() is one of these four values are skipped, so the list can be
                    // shorter than items, or empty.
                    if (details.getStreamType() == StreamType.LIVE_STREAM || details.getStreamType() == StreamType.AUDIO_LIVE_STREAM
                            || details.getStreamType() == StreamType.NONE || details.getStreamType() == StreamType.POST_LIVE_STREAM) {
                        continue;
                    }
                    // The id is the hash of getUrl() as a decimal string, so it can be negative, e.g.
                    // "-1234".
                    bean.id = String.valueOf(details.getUrl().hashCode());
                    bean.name = details.getName();
                    bean.uploaderName = details.getUploaderName();
                    bean.cover = details.getThumbnailUrl();
                    bean.yurl = item.getUrl();
                    // getDuration gives seconds and the bean holds milliseconds, so 125 becomes
                    // 125000.
                    bean.duration = details.getDuration() * 1000L;

                    list.add(bean);
                }
            }
            return new Pair<>(isInitialPage, list);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void bindItem(ViewHolder holder, YVideoBean data, int position) {
        YVideoBean video = data;
        holder.getView(R.id.buttonOpenPlaylist).setVisibility(View.GONE);

        AppUtils.loadImage(video.cover, (ImageView) holder.getView(R.id.image));
        TextView tvDuration = (TextView) holder.getView(R.id.videoDuration);
        tvDuration.setVisibility(View.VISIBLE);
        tvDuration.setText(AppUtils.formatTime(video.duration));
        TextView tvTitle = (TextView) holder.getView(R.id.videoTitle);
        tvTitle.setText(video.name);
        TextView tvAuthor = (TextView) holder.getView(R.id.videoAuthor);
        tvAuthor.setText(video.uploaderName);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback of this single video always starts from position 0.
                VideoPlayerActivity.startVideo(video, 0L);
            }
        });
        holder.getView(R.id.buttonMenu).setVisibility(View.VISIBLE);
        holder.getView(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is anchored on the tapped button and built for this row's bean, using
                // the hosting activity from the base fragment.
                AppUtils.showVideoMenu(_mActivity, v, video);
            }
        });
    }
}
