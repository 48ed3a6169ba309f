/*
 * Rescales an Activity's DisplayMetrics so that a design size in dp spans the real screen width or
 * height, and can put the saved values back. applyDensity first saves the application's density,
 * scaledDensity and densityDpi into static fields, then overwrites the activity's values.
 * restoreDensity writes the saved values back onto the activity. The fields are static, so only
 * the snapshot from the most recent adapt call is kept. The class also offers screen size,
 * orientation and status bar height lookups.
 */
package com.dorrivex.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dorrivex.baselibrary.BaseApplication;

public class ScreenAdapter {

    /**
     * These stay zero until the first adaptWidth or adaptHeight call, so restoreDensity must come
     * after one.
     */
    private static float originalDensity, originalScaledDensity, originalDensityDpi;

    public static boolean isPortrait(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT; // 竖屏
    }

    /**
     * 按设计宽度适配：修改 activity 的 resources 的 displayMetrics 的 density、scaledDensity 以及 densityDpi，
     * 公式：densityDpi = density * 160
     */
    public static void adaptWidth(Activity activity, int designWidth) {
        applyDensity(activity, designWidth, true);
    }

    public static void adaptHeight(Activity activity, int designHeight) {
        applyDensity(activity, designHeight, false);
    }

    /**
     * 还原Activity 修改的 density 的大小
     */
    public static void restoreDensity(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        displayMetrics.density = originalDensity;
        displayMetrics.scaledDensity = originalScaledDensity;
        displayMetrics.densityDpi = (int) originalDensityDpi;
    }

    /**
     * 比例适配
     *
     * @param activity          当前 Activity
     * @param designSize        设计尺寸
     * @param referenceByWidth true 参照宽度 、 false 参照高度
     */
    private static void applyDensity(final Activity activity, final float designSize, boolean referenceByWidth) {
        // 设置Application 的 density 适配
        DisplayMetrics appDisplayMetrics = BaseApplication.getInstance().getResources().getDisplayMetrics();

        // 记录下Application的density、ScaledDensity、DensityDpi
        originalDensity = appDisplayMetrics.density;
        originalScaledDensity = appDisplayMetrics.scaledDensity;
        originalDensityDpi = appDisplayMetrics.densityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        // 参照宽度
        if (referenceByWidth) {
            // For example, 1080 px wide with a 360 design width gives density 3.0, so the design
            // spans the full width; a designSize of 0 would give infinite density.
            activityDisplayMetrics.density = activityDisplayMetrics.widthPixels / designSize;
        } else { // 参照的高度
            activityDisplayMetrics.density = activityDisplayMetrics.heightPixels / designSize;
        }

        float targetDensity = activityDisplayMetrics.density;

        // Keeps the user's font scale: with saved values 2.0 and 2.3, the ratio 1.15 times the new
        // 3.0 gives a scaledDensity of 3.45.
        activityDisplayMetrics.scaledDensity = targetDensity * (originalScaledDensity / originalDensity);
        // densityDpi follows density × 160 and is truncated: 3.0 gives 480 and 2.75 gives 440.
        activityDisplayMetrics.densityDpi = (int) (targetDensity * 160);
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimen, which leaves the result at
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
