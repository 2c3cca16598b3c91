/*
 * Loads a trending list through VideoSearch into a pull-to-refresh list that can hold one ad row.
 * Each loadTrending call passes any earlier task to d_2.a and sets NewPipe's localization from the
 * device. It then runs a task whose b searches "Trending" and whose f replaces the videos and the
 * ad row. onDestroyView also passes the last task to d_2.a. TrendingAdapter binds each YVideoBean
 * to a 16:9 thumbnail row.
 */
package app.downloads.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.facebook.ads.NativeAd;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import me.yokeyword.fragmentation.SupportFragment;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public class TrendingFragment extends SupportFragment {

    public RecyclerView recyclerView;
    public AdAwareAdapter adapter;
    /**
     * Built once per view in onViewCreated and reused by every load.
     */
    public VideoSearch videoSearch;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Current load, kept so the next loadTrending and onDestroyView can pass it to d_2.a.
     */
    public c.v.a.c_2<ArrayList<YVideoBean>> loadTask;

    public ArrayList<YVideoBean> videos = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, as in DailymotionFragment, so the root layout params are not
        // applied.
        return inflater.inflate(R.layout.fragment_youtube_home_screen, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoSearch = new VideoSearch();
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setDistanceToTriggerSync(AppUtils.dpToPx(200.0F));
        // The spinner starts on for the first load; pulls trigger after 200dp and call
        // loadTrending again.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(App.appContext, R.color.radical_red));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrending();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new WrapContentLinearLayoutManager(App.appContext);
        recyclerView.setLayoutManager(lm);
        TrendingAdapter itemAdapter = new TrendingAdapter(_mActivity, R.layout.trending_video_item_view, videos);
        adapter = new AdAwareAdapter(itemAdapter);
        recyclerView.setAdapter(adapter);

        loadTrending();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            c.v.a.d_2.a(loadTask);
        }
    }

    /**
     * Country comes from the resource configuration and language from Locale.getDefault, and both
     * are set on each load before the task is built. Example: a configuration locale with no
     * country and a default language "fr" gives Localization("fr", "GB") with content country
     * "GB".
     */
    public final void loadTrending() {
        if (loadTask != null) {
            c.v.a.d_2.a(loadTask);
        }

        Configuration config = getResources().getConfiguration();
        String country = config.locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "GB";
        }
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        NewPipe.setupLocalization(new Localization(language, country), new ContentCountry(country));

        loadTask = new c.v.a.c_2<ArrayList<YVideoBean>>() {
            @Override
            public ArrayList<YVideoBean> b() throws InterruptedException {
                // Searches the fixed text "Trending", not a user query.
                return videoSearch.searchVideos("Trending");
            }

            @Override
            public void f(ArrayList<YVideoBean> result) {
                // Results that arrive after the fragment is detached are ignored.
                if (!TrendingFragment.this.isAdded()) {
                    return;
                }
                // The spinner is stopped through d_2.i with 500L before the null check, so a null
                // result still ends the refresh but keeps the old rows.
                if (swipeRefresh.isRefreshing()) {
                    c.v.a.d_2.i(TrendingFragment.this._mActivity, new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 500L);
                }
                if (result == null) {
                    return;
                }
                // Videos and ad rows are cleared together, and at most one ad is added at position
                // 2, only for more than 4 results: a Facebook native ad first, then MoPub, then
                // PromoBanner when PlayerConfig.isAnyFlagSetWithC() is true.
                videos.clear();
                adapter.clearAds();

                NativeAd ad = FacebookAdManager.pollNativeAd();
                if (ad != null && result.size() > 4) {
                    View view = FacebookAdManager.createNativeAdView(TrendingFragment.this.getActivity(), ad);
                    adapter.addAd(2, new AdAwareAdapter.AdItem(view, 2));
                } else if (result.size() > 4){
                    View nativeAd = MoPubAdManager.renderNativeBannerAdView();
                    if (PlayerConfig.isAnyFlagSetWithC() && nativeAd == null) {
                        nativeAd = PromoBanner.createView(TrendingFragment.this._mActivity);
                    }
                    if (nativeAd != null) {
                        adapter.addAd(2, new AdAwareAdapter.AdItem(nativeAd, 2));
                    }
                }

                videos.addAll(result);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        };

        c.v.a.d_2.b(loadTask);
    }

    public class TrendingAdapter extends CommonAdapter<YVideoBean> {

        public TrendingAdapter(Context context, int layout, List<YVideoBean> list) {
            super(context, layout, list);
        }

        @Override
        public void convert(ViewHolder holder, YVideoBean video, int position) {
            // Same 16:9 sizing as DailymotionFragment: a 720 px wide screen gives 720 * 9 / 16 + 1
            // = 406 px. Duration goes to formatTime unscaled, unlike the Dailymotion rows.
            holder.getView(R.id.video_thumbnail_layout).getLayoutParams().height = (int) (AppUtils.getScreenWidth() * 9f / 16f + 1);
            ((TextView) holder.getView(R.id.video_duration)).setText(AppUtils.formatTime(video.duration));
            ((TextView) holder.getView(R.id.video_title)).setText(video.name);
            AppUtils.loadImage(video.cover, (ImageView) holder.getView(R.id.video_thumbnail));
            holder.getView(R.id.video_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showVideoMenu(TrendingFragment.this._mActivity, v, video);
                }
            });
            // Row taps open the player through startVideo with 0L; the menu button opens
            // showVideoMenu for the same video.
            holder.getConvertView().setOnClickListener((View v) -> VideoPlayerActivity.startVideo(video, 0L));
        }
    }
}
