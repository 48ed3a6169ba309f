// Stand-in for the QQ SDK bundled in Umeng share 6.9.x (com.umeng.qq.tencent): not served by any
// registry, and QQ sign-in is an outside service. No QQ app hands a sign-in back here, so every
// result that reaches onActivityResultData is reported as cancelled.
package com.umeng.qq.tencent;

import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) return false;
        listener.onCancel();
        return true;
    }
}
