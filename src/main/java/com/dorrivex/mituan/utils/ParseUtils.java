package com.dorrivex.mituan.utils;

/**
 * Number parsing for device fields, which may be empty or missing: 0 when a text is no number.
 */
public class ParseUtils {

    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloatSafe(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
