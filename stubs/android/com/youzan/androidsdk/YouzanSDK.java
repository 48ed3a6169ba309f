// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): not served by any registry, and the
// shop is an outside service. Keeps the client id and the synced login until logout.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    private static String clientId;
    private static YouzanSDKAdapter adapter;
    private static YouzanToken token;

    public static void init(Context context, String clientId, YouzanSDKAdapter adapter) {
        YouzanSDK.clientId = clientId;
        YouzanSDK.adapter = adapter;
    }

    public static void sync(Context context, YouzanToken token) {
        YouzanSDK.token = token;
    }

    public static void userLogout(Context context) {
        token = null;
    }
}
