/*
 * Formats a millisecond count as clock text, padding minutes and seconds to two digits and adding
 * an unpadded hour field only from one hour upward.
 */
package com.dorrivex.mituan.audio;

/**
 * 时间格式化
 */
public class TimeFormatter {

    /**
     * Hours come from whole divisions, and minutes and seconds from what remains. For example,
     * 3,725,000 ms gives 1 h, 2 min and 5 s, or "1:02:05", while 65,000 gives "01:05". Leftover
     * milliseconds are dropped, so 59,999 gives "00:59".
     */
    public static StringBuilder formatDuration(int ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;

        long h = ms / hh;
        long m = (ms - h * hh) / mi;
        long s = (ms - h * hh - m * mi) / ss;

        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h);
            sb.append(":");
        }
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m);
        sb.append(":");
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s);

        return sb;
	}
}
