// Stands in for EasyFloat's registry of app floats (com.lzf.easyfloat.widget.appfloat.FloatManager).
// The app makes one float at a time, under the default tag.
package com.lzf.easyfloat.widget.appfloat;

import com.lzf.easyfloat.EasyFloat;

public class FloatManager {
    public static final FloatManager INSTANCE = new FloatManager();

    private AppFloatManager current;

    /**
     * The float under the tag (null is the default tag, the only one used), or null when none shows.
     */
    public AppFloatManager getAppFloatManager(String tag) {
        return current;
    }

    public void create(EasyFloat.Builder config) {
        dismiss();
        current = new AppFloatManager(config);
        current.createFloat();
    }

    public void dismiss() {
        AppFloatManager manager = current;
        current = null;
        if (manager != null) manager.dismiss();
    }

    public void onFrontActivity(Class<?> activityClass) {
        if (current != null) current.onFrontActivity(activityClass);
    }
}
