// Stand-in for AppCompatDelegate's default night mode (androidx.appcompat.app.AppCompatDelegate):
// the modes are 1 no, 2 yes, -1 follow the system. AppCompatActivity
// applies the mode to its configuration when it is created; setDefaultNightMode recreates the live activities whose night state no
// longer fits, as the real delegate does.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

import java.util.ArrayList;

public class AppCompatDelegate {
    static int mode = -1;
    public static final ArrayList<WeakReference<Activity>> active = new ArrayList<>();

    public static int getDefaultNightMode() {
        return mode;
    }

    public static void setDefaultNightMode(int nightMode) {
        if (mode == nightMode) {
            return;
        }
        mode = nightMode;
        int bits = nightBits();
        for (WeakReference<Activity> ref : new ArrayList<>(active)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing() && bits != Configuration.UI_MODE_NIGHT_UNDEFINED
                    && (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != bits) {
                activity.recreate();
            }
        }
    }

    // The uiMode night bits the mode asks for; undefined while it follows the system.
    public static int nightBits() {
        return mode == 2 ? Configuration.UI_MODE_NIGHT_YES
                : mode == 1 ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_UNDEFINED;
    }

    public static void attach(Activity activity) {
        active.add(new WeakReference<>(activity));
    }

    public static void detach(Activity activity) {
        for (int i = active.size() - 1; i >= 0; i--) {
            Activity a = active.get(i).get();
            if (a == null || a == activity) {
                active.remove(i);
            }
        }
    }
}
