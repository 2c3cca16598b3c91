// Stands in for EasyFloat's entry point (com.lzf.easyfloat.EasyFloat): builds an app overlay window
// (WindowManager, TYPE_APPLICATION_OVERLAY) from a layout, hides it while a filtered activity is in
// front, dismisses it and hands out the view that was added to the window.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.widget.appfloat.AppFloatManager;
import com.lzf.easyfloat.widget.appfloat.FloatManager;

public class EasyFloat {
    private static int startedActivities;

    /**
     * Follows the app's activities: a float hides while a filtered activity is in front and shows
     * when another one is, or when the app goes to the background.
     */
    public static void init(Application application, boolean isDebug) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                FloatManager.INSTANCE.onFrontActivity(activity.getClass());
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) FloatManager.INSTANCE.onFrontActivity(null);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismissAppFloat() {
        FloatManager.INSTANCE.dismiss();
    }

    /**
     * The root view added to the window manager (the one updateViewLayout takes), or null.
     */
    public static View getAppFloatView() {
        AppFloatManager manager = FloatManager.INSTANCE.getAppFloatManager(null);
        return manager == null ? null : manager.getFloatView();
    }

    public static class Builder {
        public final Activity activity;
        public SidePattern sidePattern;
        public Class<?>[] filter = new Class<?>[0];
        public int gravity;
        public int layoutId;
        public OnFloatCallbacks callbacks;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * ALL_TIME, the only pattern, is what the overlay window does.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setFilter(Class<?>... filter) {
            this.filter = filter;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * Shows the float; a float already on screen is dismissed first.
         */
        public void show() {
            FloatManager.INSTANCE.create(this);
        }
    }
}
