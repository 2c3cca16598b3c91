package com.video.player.core.util;

import app.util.DebugLog;

/**
 * The app's log helper, DebugLog, under this package's names.
 */
public class LogUtils {
    public static void logInfo(String tag, String msg) {
        DebugLog.logInfo(tag, msg);
    }
}
