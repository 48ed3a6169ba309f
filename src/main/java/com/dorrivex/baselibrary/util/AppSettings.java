/*
 * Persists the UI language and the day/night flag through SpUtils under three fixed keys, storing
 * the locale as separate language and country strings.
 */
package com.dorrivex.baselibrary.util;

import java.util.Locale;

public class AppSettings {

    // 语言设置
    private final static String KEY_LANGUAGE = "language";
    private final static String KEY_LANGUAGE_COUNTRY = "language_country";
    private final static String KEY_DAY_NIGHT_MODE = "day_night_mode";

    public static Locale getLocale() {
        // When nothing is stored, each part falls back to the device default read at call time, so
        // the result follows system changes until setLocale writes values.
        String language = (String) SpUtils.getInternal(KEY_LANGUAGE, Locale.getDefault().getLanguage());
        String country = (String) SpUtils.getInternal(KEY_LANGUAGE_COUNTRY, Locale.getDefault().getCountry());
        return new Locale(language, country);
    }

    public static void setLocale(Locale locale) {
        SpUtils.putInternal(KEY_LANGUAGE, locale.getLanguage());
        SpUtils.putInternal(KEY_LANGUAGE_COUNTRY, locale.getCountry());
    }

    public static boolean isDayNightMode() {
        return (boolean) SpUtils.getInternal(KEY_DAY_NIGHT_MODE, false);
    }

    public static void setDayNightMode(boolean isDayNightMode) {
        SpUtils.putInternal(KEY_DAY_NIGHT_MODE, isDayNightMode);
    }
}
