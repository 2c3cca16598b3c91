// Stand-in for the settings of an SDK that MainActivity sets up behind the feature flag
// (app.sdk.SdkSettings): the SDK is not part of this build, so there is nothing to set up.
package app.sdk;

import android.app.Activity;

public class SdkSettings {
    public static final SdkSettings instance = new SdkSettings();

    public void init(Activity activity) {
    }
}
