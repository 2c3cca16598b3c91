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

/**
 * Shows a single "Trending" search result list with pull-to-refresh and one ad row at position 2.
 */
public class TrendingFragment extends e.b.a.k {

    public RecyclerView recyclerView;
    public AdAwareAdapter adapter;
    public VideoSearch videoSearch;
    public SwipeRefreshLayout swipeRefresh;
    public c.v.a.c_2<ArrayList<YVideoBean>> loadTask;

    public ArrayList<YVideoBean> videos = new ArrayList<>();


    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_youtube_home_screen, null);
    }

    @Override
    public void S0(View view, Bundle savedInstanceState) {
        super.S0(view, savedInstanceState);

        videoSearch = new VideoSearch();
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // A pull of 200dp is needed to trigger a refresh.
        swipeRefresh.setDistanceToTriggerSync(AppUtils.dpToPx(200.0F));
        // The spinner shows at once because the first load starts at the end of this method.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(b.i.i.a_2.b(App.appContext, R.color.radical_red));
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
        TrendingAdapter itemAdapter = new TrendingAdapter(Z, R.layout.trending_video_item_view, videos);
        adapter = new AdAwareAdapter(itemAdapter);
        recyclerView.setAdapter(adapter);

        loadTrending();
    }

    @Override
    public void A0() {
        super.A0();
        if (loadTask != null) {
            c.v.a.d_2.a(loadTask);
        }
    }

    public final void loadTrending() {
        if (loadTask != null) {
            c.v.a.d_2.a(loadTask);
        }

        // Falls back to "GB" and "en" when the locale gives no country or language. Both values
        // are passed on before the search runs.
        Configuration config = P().getConfiguration();
        String country = config.locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "GB";
        }
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        h.e.a.a.k.f(new h.e.a.a.t.c_2(language, country), new h.e.a.a.t.a_2(country));

        loadTask = new c.v.a.c_2<ArrayList<YVideoBean>>() {
            @Override
            public ArrayList<YVideoBean> b() throws InterruptedException {
                return videoSearch.searchVideos("Trending");
            }

            @Override
            public void f(ArrayList<YVideoBean> result) {
                if (!TrendingFragment.this.d0()) {
                    return;
                }
                // The spinner is stopped 500 ms later, and before the null check, so a failed load
                // still ends it.
                if (swipeRefresh.i()) {
                    c.v.a.d_2.i(TrendingFragment.this.Z, new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 500L);
                }
                // A null result keeps the list already shown.
                if (result == null) {
                    return;
                }
                // Videos and ads are both cleared before the new ad is placed, so a refresh never
                // stacks ads.
                videos.clear();
                adapter.clearAds();

                NativeAd ad = FacebookAdManager.pollNativeAd();
                // An ad goes in only with at least 5 results. The promo view is a fallback only
                // when the flag is set and no banner was rendered.
                if (ad != null && result.size() > 4) {
                    View view = FacebookAdManager.createNativeAdView(TrendingFragment.this.v(), ad);
                    adapter.addAd(2, new AdAwareAdapter.AdItem(view, 2));
                } else if (result.size() > 4){
                    View nativeAd = MoPubAdManager.renderNativeBannerAdView();
                    if (PlayerConfig.isAnyFlagSetWithC() && nativeAd == null) {
                        nativeAd = PromoBanner.createView(TrendingFragment.this.Z);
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

    public class TrendingAdapter extends c.x.a.a.a_2<YVideoBean> {

        public TrendingAdapter(Context context, int layout, List<YVideoBean> list) {
            super(context, layout, list);
        }

        @Override
        public void j(c.x.a.a.c.c_2 holder, YVideoBean video, int position) {
            // The thumbnail is sized to 16:9 of the screen width plus 1. For example, 1080 gives
            // 608.
            holder.I(R.id.video_thumbnail_layout).getLayoutParams().height = (int) (AppUtils.getScreenWidth() * 9f / 16f + 1);
            ((TextView) holder.I(R.id.video_duration)).setText(AppUtils.formatTime(video.duration));
            ((TextView) holder.I(R.id.video_title)).setText(video.name);
            AppUtils.loadImage(video.cover, (ImageView) holder.I(R.id.video_thumbnail));
            holder.I(R.id.video_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showVideoMenu(TrendingFragment.this.Z, v, video);
                }
            });
            // Playback starts from position 0.
            holder.H().setOnClickListener((View v) -> VideoPlayerActivity.startVideo(video, 0L));
        }
    }
}
