/*
 * Resolves color and string resource ids through the application instance, so it needs no Activity
 * but works only after BaseApplication.onCreate has run.
 */
package com.dorrivex.baselibrary.util;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dorrivex.baselibrary.BaseApplication;

public class ResUtils {
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(BaseApplication.getInstance(), id);
    }
    public static String getString(@StringRes int id) {
        return BaseApplication.getInstance().getString(id);
    }
}
