// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: crash reporting start-up; nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context) {
    }
}
