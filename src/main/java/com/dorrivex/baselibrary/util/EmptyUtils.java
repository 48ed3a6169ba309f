/*
 * Emptiness checks for text and lists that also accept null.
 */
package com.dorrivex.baselibrary.util;

import java.util.List;

public class EmptyUtils {
    public static boolean isEmptyText(CharSequence text) {
        // Null and zero length both count as empty; text made only of whitespace does not.
        return text == null || text.length() == 0;
    }
    public static boolean isNotEmptyText(CharSequence text) {
        return !isEmptyText(text);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
