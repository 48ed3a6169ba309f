// Stand-in for Umeng common (com.umeng.commonsdk.UMConfigure): the served SDK connects to its
// outside hosts at the first call (even with empty keys) and loads only with the bytecode
// verifier off, so it cannot be used here. Keeps the settings; sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static boolean logEnabled;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
