package com.dorrivex.baselibrary.util;

import android.content.Context;
import android.view.View;

import com.mirkowu.statusbarutil.StatusBarUtil;

public class UiUtils {

    /**
     * Pads the view by the status bar height, for a bar the content runs under.
     */
    public static void setStatusBarPadding(Context context, View view) {
        StatusBarUtil.setStatusBarPadding(context, view);
    }
}
