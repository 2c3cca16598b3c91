// Stand-in for Umeng's com.umeng.analytics.MobclickAgent: analytics events; nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public enum PageMode {
        AUTO
    }
}
