/*
 * Shows promoted-app recommendations. init stores the context, opens the preferences and then, on
 * the background executor, loads the cached config into the singleton's weighted pool.
 * showRecommendDialog reads the cache in the background, then on the main handler picks a weighted
 * item, checks it with checkAndCount and opens the recommendation dialog. When no item passes and
 * an AdLoader is set, it opens the ad dialog instead. showSmallRecommend runs the same check
 * synchronously on the current pool. Any method that reaches RecommendPrefs needs init to have run
 * first, because prefs and appContext are only set there.
 */
package app.recommend;

import android.app.Activity;
import android.content.Context;

import com.dalmetec.SmallRecommend;
import com.dalmetec.activity.AdDialogActivity;
import com.dalmetec.activity.RecommendDialogActivity;
import com.player.supervideo.xvideoplayer.R;

import app.player.Strings;
import app.recommend.model.AdInfo;
import app.recommend.model.AdResponse;
import app.recommend.util.NetworkExecutor;

/**
 * Manager your development recommendations
 */

public class RecommendManager {
    /**
     * Application context stored by init; RecommendPrefs and RecommendRepository read it
     * statically.
     */
    public static Context appContext;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile RecommendManager instance;
    public WeightedRecommendPool pool;
    public RecommendListener listener;
    public AdLoader adLoader;

    /**
     * Counts one showing and reports whether the item may be shown: only while its stored count is
     * below the max and the package is still enabled. Example: with max 1 and count 0, the count
     * becomes 1 and equals the max, so the item leaves the pool, yet this call still returns true.
     * A null item returns false before any pool access.
     */
    public final boolean checkAndCount(AdInfo item) {
        if (item == null) {
            LogUtil.logWarning(Strings.text(""), Strings.text(""));
            return false;
        }
        int times = RecommendPrefs.getShownCount(item.package_name);
        if (times < RecommendPrefs
                .getMaxShowTimes()
                && RecommendPrefs.isEnabled(item.package_name)) {
            times++;
            RecommendPrefs.saveShownCount(item.package_name, times);
            if (times == RecommendPrefs.getMaxShowTimes()) {
                pool.removeItem(item);
            }
            return true;
        }
        // Exhausted or disabled items leave the in-memory pool, so pickWeighted stops choosing
        // them until replaceItems refills it.
        pool.removeItem(item);
        return false;
    }

    public RecommendManager() {
        pool = new WeightedRecommendPool();
    }

    public static RecommendManager getInstance() {
        if (instance == null) {
            synchronized (RecommendManager.class) {
                if (instance == null)
                    instance = new RecommendManager();
            }
        }
        return instance;
    }

    /**
     * Returns false only if storing the context, opening prefs or scheduling the task throws. The
     * cache load runs later, so the pool may still be empty when init returns.
     */
    public static boolean init(Context context) {
        try {
            appContext = context;
            RecommendPrefs.initPrefs(appContext);
            NetworkExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    AdResponse ad = RecommendRepository.getCachedConfig();
                    LogUtil.logInfo(Strings.text(""), Strings.text("") + ad);
                    // Fills the pool only from an existing cache entry; nothing is downloaded
                    // here.
                    if (ad != null)
                        getInstance().getPool().replaceItems(ad.list);
                }
            });
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public WeightedRecommendPool getPool() {
        return pool;
    }

    public RecommendListener getListener() {
        return listener;
    }

    /**
     * Every path returns NetworkExecutor.pickIconId(), and R.drawable.ic_recommend is returned on
     * any exception. The branches differ only in what they write to the stored time and launch
     * count.
     */
    public synchronized int getIconId() {
        try {
            long lastTime = RecommendPrefs.getLastTime();
            // A stored -1 leaves the time untouched. Any other value, including the default 0, is
            // overwritten with the current time.
            if (lastTime == -1) {
                return NetworkExecutor.pickIconId();
            } else {
                RecommendPrefs.saveLastTime(System.currentTimeMillis());
                if (lastTime == 0)
                    return NetworkExecutor.pickIconId();
                // 60*60*2*1000 = 7,200,000 ms, two hours. The launch count grows only when more
                // than that has passed since the previous recorded call.
                if ((System.currentTimeMillis() - lastTime) > 60 * 60 * 2 * 1000) {
                    RecommendPrefs
                            .saveLaunchCount(RecommendPrefs.getLaunchCount() + 1);
                    return NetworkExecutor.pickIconId();
                } else {
                    return NetworkExecutor.pickIconId();
                }
            }
        } catch (Throwable e) {
            e.getMessage();
            return R.drawable.ic_recommend;
        }
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    /**
     * Show recommendations, or the ad dialog when no recommendation can be shown
     *
     * @return false if the activity is null or finishing, otherwise true
     */
    public synchronized boolean showRecommendDialog(final Activity activity) {
        if (activity == null || activity.isFinishing())
            return false;
        // The work is queued on the executor, so true means only that the request was scheduled;
        // which dialog opens is decided later on the main thread.
        NetworkExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                final AdResponse ad = RecommendRepository.getCachedConfig();
                NetworkExecutor.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logInfo(Strings.text(""), Strings.text("") + ad);
                        // With no cached config, the recommendation dialog opens with a null item.
                        if (ad == null) {
                            RecommendDialogActivity.launch(activity, null);
                            return;
                        }
                        AdInfo item = poolOf(RecommendManager.this).pickWeighted();
                        LogUtil.logInfo(Strings.text(""), Strings.text("") + item);
                        // canShow increments the stored count before the installed check runs, so
                        // an already installed app still uses up a showing here.
                        if (item == null || !canShow(RecommendManager.this, item) || RecommendPrefs.isInstalled(item.package_name)) {
                            // The ad dialog opens only when an AdLoader was registered through
                            // setAdLoader; otherwise nothing is shown.
                            if (getInstance().getAdLoader() != null)
                                AdDialogActivity.launch(activity);
                            return;
                        }
                        RecommendDialogActivity.launch(activity, item);
                    }
                });
            }
        });
        return true;
    }

    /**
     * Static accessors used from the anonymous runnable. canShow is checkAndCount, so it has the
     * same counting side effect.
     */
    public static WeightedRecommendPool poolOf(RecommendManager rec) {
        return rec.pool;
    }

    public static boolean canShow(RecommendManager rec, AdInfo ad) {
        return rec.checkAndCount(ad);
    }

    /**
     * Needs no cached config; it works on whatever the pool holds now. Returns false when nothing
     * is picked, the check fails, the app is installed, or any step throws.
     */
    public synchronized boolean showSmallRecommend(Activity activity) {
        try {
            if (activity == null || activity.isFinishing())
                return false;
            AdInfo ad = pool.pickWeighted();
            LogUtil.logInfo(Strings.text(""), Strings.text("") + ad);
            if (ad == null || !checkAndCount(ad) || RecommendPrefs.isInstalled(ad.package_name))
                return false;
            LogUtil.logInfo(Strings.text(""), Strings.text("") + ad);
            SmallRecommend sm = SmallRecommend.create(activity);
            sm.bind(ad);
            sm.show();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
