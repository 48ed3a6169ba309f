// Stand-in for the Aliyun SLS Android SDK 2.x, old LOGClient API (com.aliyun.sls.android.sdk):
// not served by any registry, and the log service is outside this machine.
// The SDK's local store of logs that wait to be sent; here nothing is sent, so nothing waits.
package com.aliyun.sls.android.sdk;

import android.content.Context;

public class SLSDatabaseManager {
    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    public void setupDB(Context context) {
    }
}
