/*
 * Each method forwards one message to android.util.Log at debug, info, verbose or error level.
 * Overloads without a tag use the shared TAG. Messages pass through String.valueOf, so a null
 * message is logged as the text "null".
 */
package com.dorrivex.baselibrary.util;

import android.util.Log;

/**
 * Log facade of the app: every call goes to android.util.Log, under "Logger2" when no tag is given.
 */
public class Logger2 {
    private static final String TAG = "Logger2";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Same as log(tag, msg) and d(tag, msg): debug level under the given tag.
     */
    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Info level under the default tag, unlike log(msg), which logs at debug level.
     */
    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * This is the only error-level method, and it has no tag overload, so it always logs under
     * TAG.
     */
    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
