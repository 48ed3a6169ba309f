// Stand-in for StatusBarUtil by MirkoWu 0.0.6 (com.mirkowu.statusbarutil): not served by any
// registry. Sets the status bar colour and icon mode through the Window API and pads or shifts
// views by the status bar height. setColor/setLightMode are the two names some callers use.
package com.mirkowu.statusbarutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Color.alpha(color) != 255) {
            // a see-through bar lets the content run under it
            setSystemUiFlag(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        }
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setTransparent(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setSystemUiFlag(activity.getWindow(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
    }

    public static void setLightMode(Activity activity) {
        setStatusBarLightMode(activity);
    }

    /** Dark icons on the given bar colour (every supported Android version has light mode). */
    public static void setStatusBarLightModeWithNoSupport(Activity activity, int color) {
        setStatusBarColor(activity, color);
        setStatusBarLightMode(activity);
    }

    /** Adds the status bar height to the view's top padding (and to a fixed height). */
    public static void setStatusBarPadding(Context context, View view) {
        if (view == null) return;
        int height = getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Transparent bar over an image header; the given view moves down below the bar. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight();
            needOffsetView.setLayoutParams(lp);
        }
    }

    private static void setSystemUiFlag(Window window, int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
