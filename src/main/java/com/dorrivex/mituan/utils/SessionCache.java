package com.dorrivex.mituan.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.bean.GoConfigBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.bean.YouZanToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The logged-in user and what belongs to the session. The user is kept in memory and in SpUtils
 * under "userinfo", where ParamsInterceptor also reads it; the app config is the one MainPresenter
 * stores under "config".
 */
public class SessionCache {

    private static UserBean user;
    private static GoConfigBean goConfig;
    private static YouZanToken youZanToken;

    /**
     * Null when nobody is logged in.
     */
    public static UserBean getUser() {
        if (user == null) {
            user = SpUtils.get("userinfo");
        }
        return user;
    }

    public static void setUser(UserBean userBean) {
        user = userBean;
        SpUtils.put("userinfo", userBean);
    }

    public static void saveUser(UserBean userBean) {
        setUser(userBean);
    }

    /**
     * Logout: the user and the shop token go; settings such as the night modes stay.
     */
    public static void clearUserData() {
        user = null;
        youZanToken = null;
        SpUtils.remove("userinfo");
    }

    public static ConfigBean getConfig() {
        return SpUtils.get("config");
    }

    public static void setGoConfig(GoConfigBean config) {
        goConfig = config;
    }

    /**
     * The global config that network2.ApiClient.fetchGlobalConfig keeps; null until it answers.
     */
    public static GoConfigBean getGoConfig() {
        return goConfig;
    }

    public static YouZanToken getYouZanToken() {
        return youZanToken;
    }

    public static void setYouZanToken(YouZanToken token) {
        youZanToken = token;
    }

    /**
     * Mac address of the pen being put on another Wi-Fi (stored under "adress" by the bind and
     * networking screens).
     */
    public static String getDeviceChangeNetwork() {
        return (String) SpUtils.getInternal("adress", "");
    }

    /**
     * Day/night choice per user and tab: value "1#time" for day, "0#time" for night, time in
     * milliseconds of the choice.
     */
    public static ArrayMap<String, String> getNightModeMap() {
        ArrayMap<String, String> map = new ArrayMap<>();
        String saved = (String) SpUtils.getInternal("night_mode", "");
        if (TextUtils.isEmpty(saved)) return map;
        try {
            JSONObject json = new JSONObject(saved);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void setNightMode(String key, boolean isDaytime) {
        ArrayMap<String, String> map = getNightModeMap();
        map.put(key, (isDaytime ? 1 : 0) + "#" + System.currentTimeMillis());
        SpUtils.putInternal("night_mode", new JSONObject(map).toString());
    }
}
