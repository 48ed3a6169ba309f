// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine. JSON to an object with Gson; null for malformed JSON.
package com.aliyun.alink.apiclient.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
