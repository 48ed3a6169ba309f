/*
 * Turns any object into a JSON string using one shared Gson instance.
 */
package com.aliyun.alink.dm.util;

import com.google.gson.Gson;

public class GsonHelper {
    static private Gson gson = new Gson();

    static public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
