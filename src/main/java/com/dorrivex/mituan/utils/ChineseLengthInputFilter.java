/*
 * Counts ASCII characters as one unit and every other char as two, against a budget of twice max.
 * Of each edit, it keeps the longest start that fits.
 */
package com.dorrivex.mituan.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.dorrivex.baselibrary.util.ToastUtils;

/**
 * Limits a text to max Chinese characters, where two other characters count as one Chinese
 * character. With toast, a cut input shows the limit.
 */
public class ChineseLengthInputFilter implements InputFilter {

    private final int maxUnits;
    private final boolean toast;
    private final int max;

    public ChineseLengthInputFilter(int max, boolean toast) {
        this.max = max;
        this.maxUnits = max * 2;
        this.toast = toast;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Units of the text that stays: what lies before and after the replaced range. Example
        // with max 5 (10 units): dest "abc" holds 3, and inserting "你好世界" adds 2, 2 and 2 for 9.
        // The fourth char would make 11, so only "你好世" is kept.
        int kept = units(dest, 0, dstart) + units(dest, dend, dest.length());
        int i = start;
        while (i < end) {
            int w = width(source.charAt(i));
            if (kept + w > maxUnits) break;
            kept += w;
            i++;
        }
        // Returning null lets Android accept the edit unchanged.
        if (i == end) return null;
        if (toast) ToastUtils.show("最多输入" + max + "个字");
        return source.subSequence(start, i);
    }

    private static int units(CharSequence s, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) n += width(s.charAt(i));
        return n;
    }

    private static int width(char c) {
        // Each UTF-16 char counts on its own, so a character outside the basic plane costs 4
        // units.
        return c < 0x80 ? 1 : 2;
    }
}
