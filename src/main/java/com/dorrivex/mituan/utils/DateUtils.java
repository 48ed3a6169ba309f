/*
 * All results use the device's time zone, except formatUtc. The seconds variants multiply by 1000
 * and then use the millisecond code. Chinese locale is used for both formatting and parsing.
 */
package com.dorrivex.mituan.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time texts. Timestamps are in seconds, millis in milliseconds.
 */
public class DateUtils {

    public static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Each call makes its own SimpleDateFormat, so no formatter is shared between threads.
     */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTimestamp(long seconds, String pattern) {
        return formatMillis(seconds * 1000L, pattern);
    }

    /**
     * UTC with the US locale, whatever the device's zone, so the text is the same on every phone.
     */
    public static String formatUtc(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * "今天", "昨天" or the date, for a time in seconds.
     */
    public static String formatRelativeDate(long seconds) {
        return relativeDay(seconds * 1000L);
    }

    /**
     * "今天", "昨天" or the date, for a time in milliseconds.
     */
    public static String relativeDay(long millis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Local midnight of the current day is the boundary. Any later time, including one in the
        // future, gives "今天".
        long startOfToday = today.getTimeInMillis();
        if (millis >= startOfToday) return "今天";
        // Yesterday is the 24 hours before that midnight. Example: 23:00 on the day before gives
        // "昨天", and 23:59 two days before gives the date.
        if (millis >= startOfToday - 24L * 60 * 60 * 1000) return "昨天";
        return formatMillis(millis, "yyyy-MM-dd");
    }

    /**
     * For example 3725 s gives {1, 2}.
     */
    public static int[] secondsToHourMinute(int seconds) {
        // Integer division: the leftover seconds are dropped, and a negative input gives negative
        // parts.
        return new int[]{seconds / 3600, seconds % 3600 / 60};
    }

    /**
     * Age from a birth date: "2岁3个月", "2岁", "5个月"; "" when the date cannot be read.
     */
    public static String formatAge(String birth, String pattern) {
        if (TextUtils.isEmpty(birth)) return "";
        Date date;
        try {
            date = new SimpleDateFormat(pattern, Locale.CHINA).parse(birth);
        } catch (ParseException e) {
            return "";
        }
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        // Whole months between the two dates, found from year and month alone. Example: born
        // 2021-05-20, now 2023-08-10 gives 24 + 7 - 4 = 27.
        int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // The birthday of this month has not come yet, so the example above drops to 26, which
        // shows as "2岁2个月".
        if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) months--;
        // A birth date in the future shows as "0个月".
        if (months < 0) months = 0;
        int years = months / 12;
        months = months % 12;
        if (years == 0) return months + "个月";
        return years + "岁" + (months > 0 ? months + "个月" : "");
    }
}
