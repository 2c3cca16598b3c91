package app.player2;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.player.supervideo.xvideoplayer.App;

/**
 * Feature flags, read from the app's default preferences at start-up (both off by default):
 * "flag_a" turns on downloads; either flag (isAnyFlagSetWithC) the extractor search and feed, the
 * recommend icon and the promo fallbacks.
 */
public class PlayerConfig {
    public static boolean flagA;
    public static boolean flagC;

    public static void loadFlags() {
        SharedPreferences prefs = App.sharedPrefs;
        flagA = prefs.getBoolean("flag_a", false);
        flagC = prefs.getBoolean("flag_c", false);
    }

    public static boolean isAnyFlagSetWithC() {
        return flagA || flagC;
    }

    /**
     * True once the app has been installed for a day.
     */
    public static boolean checkInstallTime() {
        try {
            PackageInfo info = App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0);
            return System.currentTimeMillis() - info.firstInstallTime >= 24 * 60 * 60 * 1000L;
        } catch (Throwable e) {
            return false;
        }
    }
}
