package com.dorrivex.mituan.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.api.HostUrl;
import com.dorrivex.mituan.bean.UpdateBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.network2.ProgressSubscriber;
import com.dorrivex.mituan.ui.dialog.devicecontrol.UpdateDialog;

/**
 * App update check. The replies come back to the activity's onSuccess under
 * "apiv2/app/check" (Pgyer build) and "platform-globalconfig/client-version", which call
 * handleUpdate for the latter.
 */
public class UpdateChecker {

    private static final String PGYER_API_KEY = "";
    private static final String PGYER_APP_KEY = "";

    /**
     * The activity must be an IBaseDisplay (every BaseAppActivity is).
     */
    public static void checkUpdate(Activity activity) {
        IBaseDisplay display = (IBaseDisplay) activity;
        ApiFactory.create(HostUrl.PGYER_HOST).checkApiKey(PGYER_API_KEY, PGYER_APP_KEY)
                .compose(new ProgressSubscriber(display, false))
                .subscribe(new ApiObserver("apiv2/app/check", display));
        ApiClient.getInstance().fetchClientVersion(display, ParamsBuilder.create()
                .put("version_code", AppUtils.getVersionCode(activity))
                .put("version_name", AppUtils.getVersionName(activity))
                .put("platform", "android")
                .buildJson());
    }

    /**
     * Returns whether a newer version exists. It is shown unless the check was automatic and the
     * user chose to ignore that version in the update dialog.
     */
    public static boolean handleUpdate(Activity activity, boolean manual, String json) {
        UpdateBean update = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, UpdateBean.class);
        if (update == null || update.getNew_version_code() <= AppUtils.getVersionCode(activity)) {
            return false;
        }
        Integer ignored = SpUtils.get("update_ignore_version");
        if (!manual && ignored != null && ignored == update.getNew_version_code()) {
            return true;
        }
        UpdateDialog.create(activity, update).show();
        return true;
    }

    /**
     * Shows msg when value is empty; true then.
     */
    public static boolean toastIfEmpty(String value, String msg) {
        if (TextUtils.isEmpty(value)) {
            ToastUtils.show(msg);
            return true;
        }
        return false;
    }
}
