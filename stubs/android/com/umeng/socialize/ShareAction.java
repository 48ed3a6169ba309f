// Stand-in for Umeng share 6.9.x (com.umeng.socialize): not served by any registry (and the
// share service is outside this machine). open() offers the display list in a dialog; share()
// reports "not installed" when the platform's app is absent, and a cancel otherwise, as no
// platform SDK is here to hand the page to.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** The share board: one row per platform of the display list. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].name();
        new AlertDialog.Builder(activity)
                .setTitle(web != null ? web.getTitle() : null)
                .setItems(names, (dialog, which) -> setPlatform(displayList[which]).share())
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancel(platform);
                })
                .show();
    }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        if (!UMShareAPI.isInstalled(activity, platform)) {
            callback.onError(platform, new Throwable("没有安装应用"));
        } else {
            callback.onCancel(platform);
        }
    }
}
