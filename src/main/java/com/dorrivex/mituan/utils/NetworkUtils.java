/*
 * Reads the state through system services of the application context, so any context will do.
 * Availability means the active network reports itself connected; whether the internet can be
 * reached is not checked. showNetworkDialog reports the missing network by dialog or toast.
 * getWifiSsid builds on getWifiInfo.
 */
package com.dorrivex.mituan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.dorrivex.baselibrary.util.ToastUtils;

/**
 * Network state and Wi-Fi helpers.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the result is false, not an exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells that there is no network and offers the system settings; without an activity only a
     * toast is possible.
     */
    public static void showNetworkDialog(Context context) {
        // A finishing activity can no longer show a dialog, so it falls back to the toast, the
        // same as a plain context.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ToastUtils.show("网络不可用，请检查网络设置");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("网络不可用")
                .setMessage("请检查网络设置")
                .setPositiveButton("设置", (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * "WIFI", "MOBILE" (the system's type name) or "NONE".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Null only when the Wi-Fi service cannot be obtained. Callers such as getWifiSsid must
        // check.
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * The connected network's name without the quotes Android puts around it; "" when none.
     */
    public static String getWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // Android reports UNKNOWN_SSID when it cannot give a name; both that and null end as "".
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) return "";
        // Example: "\"Home\"" becomes Home. The length check keeps a lone quote character from
        // reaching substring(1, 0), which would throw. A name without quotes is returned as it is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
