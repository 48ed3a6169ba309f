/*
 * Stores values in one private SharedPreferences file named after the package, in two layers.
 * putInternal and getInternal write primitives and strings directly, picking the typed getter from
 * the default value's class. put and get Java-serialize any Serializable object and keep it as a
 * Base64 string through putInternal. Even a String saved with put is stored serialized and
 * encoded, so a key must be written and read through the same pair. Every write commits
 * synchronously.
 */
package com.dorrivex.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.dorrivex.baselibrary.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SpUtils {
    public static SharedPreferences getPreferences() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        // Looked up again on each call from the application context, so BaseApplication.onCreate
        // must have run; MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(context.getPackageName() + "_" + "preferences", Context.MODE_PRIVATE);
    }

    /**
     * 普通 Bean 的存储
     */
    public static void put(String key, Object value) {
        if (value == null) {
            // SharedPreferences treats a null putString as removing the key, so a later get finds
            // no key and returns null.
            putInternal(key, null);
        } else if (value instanceof Serializable) {
            try {
                // 保存数据
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(value);

                // 编码数据
                byte[] bytes = bos.toByteArray();
                // Encoding and decoding both use NO_PADDING; the flags must stay the same on both
                // sides for the stored text to decode.
                String string = Base64.encodeToString(bytes, Base64.NO_PADDING);

                putInternal(key, string);
            } catch (IOException e) {
                // A serialization failure, such as a field that is not serializable, is only
                // printed, and the previously stored value stays.
                e.printStackTrace();
            }
        } else {
            // Objects that are not Serializable throw instead of being saved.
            throw new RuntimeException("SharedPreferences save bean need implements Serializable");
        }
    }

    /**
     * 普通 Bean 的获取
     */
    public static <T extends Serializable> T get(String key) {
        if (!getPreferences().contains(key)) {
            return null;
        }

        String string = (String) getInternal(key, "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        try {
            // 解码数据
            byte[] bytes = Base64.decode(string, Base64.NO_PADDING);
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);

            // The unchecked cast fails only where the caller assigns the result, if the stored
            // class differs from the expected type.
            return (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void putInternal(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.putString(key, null);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value != null) {
            // Any other type is stored as its toString text, so it reads back only as a String.
            editor.putString(key, value.toString());
        }

        // commit writes the change before returning; its boolean result is not checked.
        editor.commit();
    }

    public static Object getInternal(String key, Object defaultObject) {
        SharedPreferences settings = getPreferences();
        // The default's runtime type picks the getter, so it must match the stored type: reading
        // an int key with a String default makes SharedPreferences throw ClassCastException, and a
        // null or other-typed default returns null without reading.
        if (defaultObject instanceof String) {
            return settings.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return settings.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return settings.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return settings.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return settings.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Erases every key in this file, including AppSettings values and objects saved with put.
        editor.clear();
        editor.commit();
    }

}
