// Stands in for DKPlayer's global player settings (com.dueeeke.videoplayer.player.VideoViewConfig)
// and their builder.
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;

public class VideoViewConfig {
    public final ProgressManager mProgressManager;

    private VideoViewConfig(Builder builder) {
        mProgressManager = builder.mProgressManager;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private ProgressManager mProgressManager;

        /** The video view always plays through android.media.MediaPlayer. */
        public Builder setPlayerFactory(ExoMediaPlayerFactory playerFactory) {
            // The factory argument is ignored, whereas DKPlayer's builder keeps it in the
            // settings.
            return this;
        }

        public Builder setProgressManager(ProgressManager progressManager) {
            mProgressManager = progressManager;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
