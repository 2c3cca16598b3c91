/*
 * Static helpers around one SharedPreferences file. It stores per-package show counts and enabled
 * flags, keyed by package name plus a suffix, and global values for launch count, last time and
 * max show times. It also checks whether a package is installed, opens a store page with a
 * fallback intent, converts dp to pixels and builds a shake animation. initPrefs must run before
 * any read or write, because every one of them dereferences prefs.
 */
package app.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import app.player.Strings;

public class RecommendPrefs {
    public static SharedPreferences prefs;

    /**
     * Adds 0.5 before truncation to round to the nearest pixel. Example: 10dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, truncated to 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp
                * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getLaunchCount() {
        return prefs.getInt(Strings.text(""), 0);
    }

    public static long getLastTime() {
        return prefs.getLong(Strings.text(""), 0);
    }

    /**
     * Defaults to true, so a package counts as enabled until disableItem writes false.
     */
    public static boolean isEnabled(String packageName) {
        return prefs.getBoolean(packageName + Strings.text(""), true);
    }

    /**
     * Defaults to 1, so with no stored value each package is shown at most once.
     */
    public static int getMaxShowTimes() {
        return prefs.getInt(Strings.text(""), 1);
    }

    public static int getShownCount(String packageName) {
        return prefs.getInt(packageName + Strings.text(""), 0);
    }

    /**
     * Until this runs, prefs is null and every other preference method throws.
     */
    public static void initPrefs(Context appContext) {
        prefs = appContext
                .getSharedPreferences(Strings.text(""), Context.MODE_PRIVATE);
    }

    /**
     * Any lookup failure, including a package that is not found, is treated as not installed. The
     * lookup also depends on RecommendManager.appContext being set.
     */
    public static boolean isInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty())
            return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = RecommendManager.appContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (packageInfo == null)
            return false;
        else
            return true;
    }

    /**
     * Disables the package first, so it is no longer recommended even if no activity handles
     * either intent. It first tries an intent pinned to one package; if that doesn't resolve, it
     * tries a second intent without setPackage. If neither resolves, nothing starts.
     */
    public static void openStore(String packageName) {
        try {
            disableItem(packageName);
            Intent intent = new Intent(Strings.text(""));
            intent.setData(Uri.parse(Strings.text("") + packageName));
            intent.setPackage(Strings.text(""));
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(RecommendManager.appContext
                    .getPackageManager()) != null) {//可以接收
                RecommendManager.appContext.startActivity(intent);
            } else {
                intent = new Intent(Strings.text(""));
                intent.setData(Uri.parse(Strings.text("")
                        + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(RecommendManager.appContext
                        .getPackageManager()) != null) {//可以接收
                    RecommendManager.appContext.startActivity(intent);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a following
     * getShownCount already sees the new count.
     */
    public static void saveShownCount(String packageName, int times) {
        prefs.edit().putInt(packageName + Strings.text(""), times).apply();
    }

    public static void saveLaunchCount(int count) {
        prefs.edit().putInt(Strings.text(""), count).apply();
    }

    public static void saveLastTime(long time) {
        prefs.edit().putLong(Strings.text(""), time).apply();
    }

    public static void disableItem(String packageName) {
        prefs.edit().putBoolean(packageName + Strings.text(""), false).apply();
    }

    /**
     * CycleInterpolator runs a sine cycle, so the view swings both ways around its centre, up to
     * 20 degrees, shakeFrequency times over the 4000 ms run.
     */
    public static Animation createShakeAnimation(int shakeFrequency) {
        Animation anime = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置插值器
        anime.setInterpolator(new CycleInterpolator(shakeFrequency));
        anime.setDuration(4000); // 动画的执行时间 毫秒
        return anime;
    }
}
