// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport): the served SDK connects to its
// outside host at init and ends the test JVM on a later stray exception, so it cannot be used
// here. Reports nothing; crashes go to the platform's own handler.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static boolean developmentDevice;

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
