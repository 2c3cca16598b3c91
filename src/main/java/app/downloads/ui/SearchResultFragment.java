/*
 * Supplies Dailymotion search pages to BaseVideoListFragment: fetchPage asks DailymotionApi for
 * the current page of query, and bindItem fills each search-result row with thumbnail, duration,
 * title, uploader and click handlers.
 */
package app.downloads.ui;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.DailymotionApi;

import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import java.util.ArrayList;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SearchResultFragment extends BaseVideoListFragment<DMVideoBean> {

    /**
     * Next page to request; starts at 1 and advances only after a non-empty page.
     */
    public int pageNumber = 1;
    /**
     * Static, so one value is shared by every instance; resetPaging clears it, and hasMorePages
     * returns it.
     */
    public volatile static boolean morePagesAvailable;

    @Override
    public void resetPaging() {
        pageNumber = 1;
        morePagesAvailable = false;
    }

    @Override
    public boolean hasMorePages() {
        return morePagesAvailable;
    }

    @Override
    public Pair<Boolean, ArrayList<DMVideoBean>> fetchPage() {
        try {
            // Read before pageNumber advances: page 1 yields Pair(true, list), so showResults
            // replaces the rows, and page 2 and later yield false, so the rows are appended.
            boolean first = pageNumber == 1;
            DailymotionApi dailymotionApi = DailymotionApi.getInstance();
            ArrayList<DMVideoBean> videoList = dailymotionApi.searchVideos(query, pageNumber);
            if (videoList != null && videoList.size() > 0) {
                pageNumber++;
                if (first) {
                    return new Pair<>(true, videoList);
                } else {
                    return new Pair<>(false, videoList);
                }
            }

            // Empty pages, null lists and thrown errors all return null and leave pageNumber
            // unchanged, so the next try asks for the same page.
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void bindItem(ViewHolder holder, DMVideoBean item, int position) {
        final DMVideoBean video = item;
        // The quality label is hidden and the duration shown, scaled by 1000 before formatTime as
        // in DailymotionFragment.
        holder.getView(R.id.video_quality_label).setVisibility(View.GONE);
        AppUtils.loadImage(video.cover, (ImageView) holder.getView(R.id.item_thumbnail));
        TextView textView = holder.getView(R.id.item_duration);
        textView.setVisibility(View.VISIBLE);
        textView.setText(AppUtils.formatTime(video.duration * 1000L));
        ((TextView) holder.getView(R.id.item_title)).setText(video.name);
        ((TextView) holder.getView(R.id.video_uploader)).setText(video.uploaderName);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.startDownloadedVideo(video, 0L);
            }
        });
        holder.getView(R.id.video_menu).setVisibility(View.VISIBLE);
        holder.getView(R.id.video_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showVideoMenu(SearchResultFragment.this._mActivity, v, video);
            }
        });
    }
}
