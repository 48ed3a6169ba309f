/*
 * Reports whether an action should be skipped because the same key was last accepted less than
 * duration ms ago, keeping one shared key and timestamp under a class lock.
 */
package com.dorrivex.baselibrary.util;

public class ThrottleUtils {
    private static long lastTime = 0;
    private static String lastKey = "";

    public synchronized static boolean isWithinInterval(int duration, String key) {
        // 如果 key 不同，则时间戳归零重新计时
        if (!lastKey.equals(key)) {
            lastTime = 0;
            lastKey = key;
        }

        long time = System.currentTimeMillis();
        // With duration 500, calls at 0 and 600 ms pass, but one at 300 ms is throttled; a switch
        // to another key always passes.
        if (time - lastTime < duration) {
            return true;
        }
        lastTime = time;
        return false;
    }
}
