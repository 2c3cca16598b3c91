// Stands in for DKPlayer's global holder of the player settings
// (com.dueeeke.videoplayer.player.VideoViewManager).
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig sConfig;

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /**
     * The settings set at start-up, or empty ones (no progress store) when none were set.
     */
    public static VideoViewConfig getConfig() {
        if (sConfig == null) sConfig = VideoViewConfig.newBuilder().build();
        return sConfig;
    }
}
