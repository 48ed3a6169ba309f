/*
 * Debug logging helper for the audio code that formats a message with optional arguments and
 * writes it at debug level while enabled is true.
 */
package com.dorrivex.mituan.audio;

import android.util.Log;

/**
 * 打印日志工具-开关
 *
 */

public class MusicLog {
    public static boolean enabled = true;
    private static String tag = ""; // 标记

    /**
     * A call with no extra arguments passes an empty, non-null array, so String.format still runs.
     * Formatting happens even while logging is off. Any formatting exception is caught and
     * printed, and that message is not logged.
     */
    public static void log(String msg, Object... objs) {
        try {
            if (objs != null) {
                msg = String.format(msg, objs);
            }

            if (enabled) {
                Log.d(tag, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
