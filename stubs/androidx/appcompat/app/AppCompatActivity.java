// Stand-in for androidx.appcompat.app.AppCompatActivity (with its FragmentActivity base) on the framework
// Activity: applies the night mode of AppCompatDelegate to the activity's configuration, so that
// values-night resources and themes apply, and hands out the framework fragment manager under the support name.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        int bits = AppCompatDelegate.nightBits();
        if (bits != Configuration.UI_MODE_NIGHT_UNDEFINED) {
            // Only the night bits are set; the rest of the configuration stays the base's.
            Configuration override = new Configuration();
            override.uiMode = bits;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppCompatDelegate.detach(this);
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
