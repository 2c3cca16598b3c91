package com.video.player.core.util;

import app.util.AppSettings;

/**
 * The app's settings, AppSettings, under this package's names.
 */
public class PreferenceUtils {
    /**
     * The last played item as JSON, as AppSettings.setRecentPlay stored it; empty when none.
     */
    public static String getRecentPlayJson() {
        return AppSettings.getRecentPlay();
    }
}
