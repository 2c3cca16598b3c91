package com.video.player.core.util;

import android.widget.ImageView;

import app.util.AppUtils;

/**
 * The same helpers as AppUtils, under this package's names.
 */
public class CommonUtils {
    public static void loadImage(String url, ImageView imageView) {
        AppUtils.loadImage(url, imageView);
    }

    public static String formatTime(long ms) {
        return AppUtils.formatTime(ms);
    }
}
