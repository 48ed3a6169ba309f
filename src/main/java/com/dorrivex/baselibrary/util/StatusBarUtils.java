package com.dorrivex.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mirkowu.statusbarutil.StatusBarUtil;

public class StatusBarUtils {

    /**
     * Moves the view's content below the status bar.
     */
    public static void fitStatusBar(Context context, View view) {
        StatusBarUtil.setStatusBarPadding(context, view);
    }

    /**
     * Status bar in the colour darkened by a black layer of the given alpha (0-255); alpha 0
     * keeps the colour as it is, so colour 0 gives a see-through bar.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (alpha != 0) {
            float a = 1 - alpha / 255f;
            color = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
        }
        StatusBarUtil.setStatusBarColor(activity, color);
    }
}
