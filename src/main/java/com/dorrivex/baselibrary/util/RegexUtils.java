/*
 * Matches a regex against the whole string, treating null or empty input as no match.
 */
package com.dorrivex.baselibrary.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean matches(String regex, String input) {
        return !TextUtils.isEmpty(input) && Pattern.matches(regex, input);
    }

    /**
     * 是否是手机号
     */
    public static boolean isPhoneNumber(String input) {
        // Eleven digits: a 1, then any digit except 0 or 2, then nine more digits.
        return matches("[1][13456789]\\d{9}", input);
    }
}
