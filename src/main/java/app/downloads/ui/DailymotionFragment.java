/*
 * Shows a Dailymotion watch list in a pull-to-refresh list that can hold one ad row. onViewCreated
 * wires the SwipeRefreshLayout and an AdAwareAdapter over videos, then calls loadVideos, which
 * each pull also calls. The loadVideos callback replaces the videos and the ad row and redraws the
 * list. DailymotionAdapter binds each video to a 16:9 thumbnail row whose taps open the player or
 * a menu.
 */
package app.downloads.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;
import app.player2.PlayerConfig;
import app.player2.PromoBanner;
import app.search.VideoSearch;
import app.util.AdAwareAdapter;
import app.util.AppUtils;
import app.util.DailymotionApi;
import app.util.ResultCallback;

import com.facebook.ads.NativeAd;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import me.yokeyword.fragmentation.SupportFragment;

public class DailymotionFragment extends SupportFragment {

    public RecyclerView recyclerView;
    public AdAwareAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Backing list given to DailymotionAdapter; loadVideos clears and refills this same list.
     */
    public ArrayList<DMVideoBean> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_youtube_home_screen, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new VideoSearch();

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // The spinner starts on for the first load, and a pull triggers only after 200dp of drag.
        swipeRefresh.setDistanceToTriggerSync(AppUtils.dpToPx(200.0F));
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(App.appContext, R.color.radical_red));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new WrapContentLinearLayoutManager(App.appContext);
        recyclerView.setLayoutManager(lm);
        DailymotionAdapter itemAdapter = new DailymotionAdapter(_mActivity, R.layout.trending_video_item_view, videos);
        adapter = new AdAwareAdapter(itemAdapter);
        recyclerView.setAdapter(adapter);

        loadVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view's end because the callback in loadVideos uses swipeRefresh,
        // recyclerView and adapter.
        DailymotionApi.getInstance().cancelRequests();
    }

    /**
     * Every call replaces the whole list, with no paging; a failure only stops the spinner and
     * keeps the rows already shown.
     */
    public final void loadVideos() {
        DailymotionApi.getInstance().loadWatchList(new ResultCallback<ArrayList<DMVideoBean>>() {

            @Override
            public void onFailure(int errorCode) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(ArrayList<DMVideoBean> list) {
                // Results that arrive after isAdded() turns false are ignored.
                if (!DailymotionFragment.this.isAdded()) {
                    return;
                }
                // The spinner is turned off through d_2.i with 500L before the null check, so a
                // null list still ends the refresh.
                if (swipeRefresh.isRefreshing()) {
                    c.v.a.d_2.i(DailymotionFragment.this._mActivity, new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 500L);
                }
                // A null list keeps the current rows and ad.
                if (list == null) {
                    return;
                }
                videos.clear();
                // Ads are cleared together with the videos, and at most one new ad is added at
                // position 2, only for more than 4 videos: a Facebook native ad first, then MoPub,
                // then PromoBanner when PlayerConfig.isAnyFlagSetWithC() is true.
                adapter.clearAds();

                NativeAd ad = FacebookAdManager.pollNativeAd();
                if (ad != null && list.size() > 4) {
                    View view = FacebookAdManager.createNativeAdView(DailymotionFragment.this.getActivity(), ad);
                    adapter.addAd(2, new AdAwareAdapter.AdItem(view, 2));
                } else if (list.size() > 4){
                    View nativeAd = MoPubAdManager.renderNativeBannerAdView();
                    if (PlayerConfig.isAnyFlagSetWithC() && nativeAd == null) {
                        nativeAd = PromoBanner.createView(DailymotionFragment.this._mActivity);
                    }
                    if (nativeAd != null) {
                        adapter.addAd(2, new AdAwareAdapter.AdItem(nativeAd, 2));
                    }
                }

                videos.addAll(list);
                // recyclerView's adapter is the AdAwareAdapter set in onViewCreated, so this
                // notifies the wrapper rather than DailymotionAdapter.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    public class DailymotionAdapter extends CommonAdapter<DMVideoBean> {

        public DailymotionAdapter(Context context, int layout, List<DMVideoBean> list) {
            super(context, layout, list);
        }

        @Override
        public void convert(ViewHolder holder, DMVideoBean video, int position) {
            // Height fills a 16:9 box across the screen width plus one pixel: a 1080 px wide
            // screen gives 1080 * 9 / 16 + 1 = 608.5, cast to 608. Duration is multiplied by 1000
            // before formatTime, while TrendingFragment passes YVideoBean's duration unscaled.
            holder.getView(R.id.video_thumbnail_layout).getLayoutParams().height = (int) (AppUtils.getScreenWidth() * 9f / 16f + 1);
            ((TextView) holder.getView(R.id.video_duration)).setText(AppUtils.formatTime(video.duration * 1000L));
            ((TextView) holder.getView(R.id.video_title)).setText(video.name);
            AppUtils.loadImage(video.cover, (ImageView) holder.getView(R.id.video_thumbnail));
            holder.getView(R.id.video_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showVideoMenu(DailymotionFragment.this._mActivity, v, video);
                }
            });
            // Row taps go to startDownloadedVideo, as in SearchResultFragment, while
            // TrendingFragment rows use startVideo.
            holder.getConvertView().setOnClickListener((View v) -> VideoPlayerActivity.startDownloadedVideo(video, 0L));
        }
    }
}
