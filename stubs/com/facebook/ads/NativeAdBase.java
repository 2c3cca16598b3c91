// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdBase: a native ad whose every load ends in onError(NO_FILL) on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(final NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onError(NativeAdBase.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always true here, unlike the SDK, which reports false while a loaded ad is still valid, so a
     * validity check never passes.
     */
    public boolean isAdInvalidated() {
        return true;
    }

    public static class NativeAdLoadConfigBuilder {
        public NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        public final NativeAdListener listener;

        public NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
