package app.sdk;

import android.app.Activity;

/**
 * Settings of an SDK that MainActivity sets up behind the feature flag. The SDK is not part of
 * this build, so there is nothing to set up.
 */
public class SdkSettings {
    public static final SdkSettings instance = new SdkSettings();

    public void init(Activity activity) {
    }
}
