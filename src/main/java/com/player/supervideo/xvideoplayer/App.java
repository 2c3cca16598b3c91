/*
 * Boots the app process: it records the static context, starts crash reporting, and stops early in
 * any process whose name is not the package name. In the main process it sets up the ad SDKs,
 * NewPipe with the device country and language, preferences, the video player, rating and
 * recommendation hooks, the saved day or night mode, and analytics. App also acts as the
 * recommendation manager's AdLoader and hands a rendered native banner to the one registered
 * listener. Its inner VideoInfoLoader is the player's stream resolver: it fetches StreamInfo for a
 * url on a background task and reports the result to a ResultListener.
 */
package com.player.supervideo.xvideoplayer;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import c.p.a.q;
import app.items.SpacerItem;
import app.player2.PlaybackCallback;
import app.player2.PromoBanner;
import app.player2.PromoDefaults;
import app.player2.VideoPlayerManager;
import app.player2.PlayerConfig;
import app.util.AnalyticsEvents;
import app.util.AppProgressManager;
import app.util.DownloaderImpl;
import app.recommend.AdLoader;
import app.recommend.RecommendManager;
import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lzf.easyfloat.EasyFloat;
import com.jalnevex.RatingActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;

public class App extends MultiDexApplication implements AdLoader {
    /**
     * Assigned only on the main-process path of onCreate; setNightMode, setDayMode and the
     * night-mode check in onCreate all read it.
     */
    public static SharedPreferences sharedPrefs;

    public static Context appContext;
    /**
     * Holds a single listener: addListener overwrites it, and loadAd reads it when the banner load
     * calls back.
     */
    public AdLoader.AdLoadListener adCallback;


    @Override
    public void addListener(AdLoader.AdLoadListener callback) {
        adCallback = callback;
    }

    @Override
    public void removeListener(final AdLoader.AdLoadListener callback) {
        // Clears the slot only if it still holds this same listener, so removing an older listener
        // leaves a newer one in place.
        if (adCallback == callback) adCallback = null;
    }

    /**
     * Matches this pid against the running processes, and returns an empty name if the list is
     * null or no entry matches.
     */
    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();

        /* get the whole information running process info */
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {

                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return "";
    }


   /**
    * Supplies the Downloader that onCreate passes to NewPipe.init.
    */
   public final Downloader getRequestConfig(){
       return DownloaderImpl.init(null);
   }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static context is available to everything that runs during the rest of
        // onCreate.
        appContext = this;
       q.j(this);
       CrashReport.initCrashReport(this);


            // The rest of the setup only runs in the main process
            String processName = getPackageName();
            // Returning here skips everything below, including sharedPrefs, the player config and
            // the mode setters. The check is skipped entirely when getPackageName is empty.
            if (!android.text.TextUtils.isEmpty(processName) && !processName.equals(getCurrentProcessName())) {
                return;
            }




            // Country comes from the resource configuration locale and language from the default
            // Locale, and each falls back when empty. For example, a locale with no region gives
            // country "GB" together with the device language.
            String country = getResources().getConfiguration().locale.getCountry();
            if (android.text.TextUtils.isEmpty(country)) {
                country = "GB";
            }

            String language = Locale.getDefault().getLanguage();
            if (android.text.TextUtils.isEmpty(language)) {
                language = "en";
            }

            FacebookAdManager.initialize(this, "YOUR_FACEBOOK_PLACEMENT_ID_1", "YOUR_FACEBOOK_PLACEMENT_ID_2", "YOUR_FACEBOOK_PLACEMENT_ID_3", "YOUR_FACEBOOK_PLACEMENT_ID_4", "YOUR_FACEBOOK_PLACEMENT_ID_5", "YOUR_FACEBOOK_PLACEMENT_ID_6");

            MoPubAdManager.initialize(this, "YOUR_MOPUB_AD_UNIT_ID_1", "YOUR_MOPUB_AD_UNIT_ID_2", false);


            // Must run before any VideoInfoLoader task, because StreamInfo.getInfo uses the
            // NewPipe service set up here. The same country serves as both Localization and
            // ContentCountry.
            NewPipe.init(getRequestConfig(), new Localization(language, country), new ContentCountry(country));
            EasyFloat.init(this,false);

            // Assigned before the night-mode read further down, which depends on it.
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);


        Fragmentation.FragmentationBuilder builder = Fragmentation.builder();
        builder.handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        });
        builder.install();


        // Video views play through ExoPlayer via this factory and use AppProgressManager as their
        // progress manager.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .setProgressManager(new AppProgressManager())
                .build());

        VideoPlayerManager.getInstance().bindPlayerService();
        // Stream lookups from the player go through VideoInfoLoader.resolve below.
        VideoPlayerManager.getInstance().setStreamResolver(new VideoInfoLoader());

        PlayerConfig.loadFlags();

        PromoDefaults.initDefaults();


        RatingActivity.setRecommendTotalCount(appContext,3);
        // Each rating choice is logged as an analytics event with the label shown.
        RatingActivity.setCallback(new RatingActivity.RatingCallback() {
            @Override
            public void onRateClicked() {
                AnalyticsEvents.logRating("FiveStart");
            }

            @Override
            public void onRate1to4Clicked() {
                AnalyticsEvents.logRating("No Start");
            }
        });

        c.w.a.c_2.a(this);

        RecommendManager.init(this);
        // Hands this App to the recommendation manager as its AdLoader, the interface whose
        // addListener, removeListener and loadAd App implements.
        RecommendManager.getInstance().setAdLoader(this);




        // The stored flag picks the mode, and each setter writes the same value back. On a first
        // start with no saved key, false is stored and day mode applies.
        boolean isNightMode = App.sharedPrefs.getBoolean("night_model", false);

        if (isNightMode) {
            App.setNightMode();
        } else {
            App.setDayMode();
        }

        PromoBanner.init(this);


        UMConfigure.init(appContext, "YOUR_UMENG_APP_KEY", "google_play", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

    @Override
    public void loadAd() {
        MoPubAdManager.loadNativeBannerWithCallback(new Runnable() {
            @Override
            public void run() {
                if (getAdCallback(App.this) != null){
                    View view = MoPubAdManager.renderNativeBannerAdView();
                    if (view != null) {
                        getAdCallback(App.this).onLoadSuccess(view);
                    }
                }
            }
        });
    }

    /**
     * True only when the mode equals 2, the value setNightMode passes to AppCompatDelegate.setDefaultNightMode.
     */
    public static boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == 2;
    }

    /**
     * Mode 2 is the value isNightMode tests for, and the saved night_model flag is what onCreate
     * restores on the next start.
     */
    public static void setNightMode() {
        AppCompatDelegate.setDefaultNightMode(2);
        App.sharedPrefs.edit().putBoolean("night_model", true).apply();
    }

    /**
     * Sets mode 1 and saves false, so isNightMode reports false afterwards.
     */
    public static void setDayMode() {
        AppCompatDelegate.setDefaultNightMode(1);
        App.sharedPrefs.edit().putBoolean("night_model", false).apply();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory drops Glide's whole in-memory cache.
        Glide.get(this).clearMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_UI_HIDDEN the cache is fully cleared via clearMemory(). trimMemory(level) still runs for
        // every level.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        //清除内存缓存
        Glide.get(this).trimMemory(level);
    }

    /**
     * Static accessor for the listener slot, used from the anonymous Runnable in loadAd.
     */
    public static AdLoader.AdLoadListener getAdCallback(App app) {
        return app.adCallback;
    }

    /**
     * Resolves a url into a StreamInfo on a background task. At most one task runs, because each new
     * request cancels the previous one.
     */
    public class VideoInfoLoader implements PlaybackCallback {

        /**
         * Holds the most recent task. It is not cleared when a task ends, so cancel and the next
         * resolve both pass the last task to c.v.a.d_2.a whether or not it has finished.
         */
        public c.v.a.c_2<StreamInfo> task;

        @Override  //关闭后台线程
        public void cancel() {
            if (task != null) {
                c.v.a.d_2.a(task);
            }
        }



        @Override
        public void resolve(final String url, final ResultListener callback) {
            // Cancelling the previous task here, before the new one is stored, keeps a single
            // lookup running.
            if (task != null) {
                c.v.a.d_2.a(task);
            }


            // Posts a SpacerItem event. Each end path of the task (d, e and f) calls
            // removeStickyEvent(SpacerItem.class) for it.
            EventBus.getDefault().postSticky(new SpacerItem());

            // On the main looper notifyStart is called directly; from any other thread it is
            // wrapped in a Runnable and handed to c.v.a.d_2.j.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                VideoPlayerManager.getInstance().notifyStart();
            } else {
                c.v.a.d_2.j(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayerManager.getInstance().notifyStart();
                    }
                });
            }

            // 开启后台线程
            task = new c.v.a.c_2<StreamInfo>() {

                @Override
                public void d() {
                    super.d();
                    EventBus.getDefault().removeStickyEvent(SpacerItem.class);

                }

                @Override
                public StreamInfo b() throws InterruptedException {
                    try {
                        StreamInfo tag = StreamInfo.getInfo(NewPipe.getService(0), url);
                        return tag;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void e(Throwable error) {

                    super.e(error);
                    EventBus.getDefault().removeStickyEvent(SpacerItem.class);

                    // A failed task reports null to the listener, the same value b returns when
                    // extraction fails.
                    if (callback != null) {
                        callback.onResult(null);
                    }

                }

                @Override
                public void f(StreamInfo tag) {
                    EventBus.getDefault().removeStickyEvent(SpacerItem.class);


                    // The listener may be null; the result is then dropped once the sticky event
                    // has been cleared.
                    if (callback != null) {
                        callback.onResult(tag);
                    }
                }
            };

            // task already holds the new task when it is passed to c.v.a.d_2.b, so a later cancel
            // or resolve can reach it.
            c.v.a.d_2.b(task);
        }
    }
}
