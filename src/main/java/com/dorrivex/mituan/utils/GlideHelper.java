package com.dorrivex.mituan.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide for image loads.
 */
public class GlideHelper {

    /**
     * Bound to the application, so a load goes on when the screen that started it closes.
     */
    public static RequestManager getAppGlide(Context context) {
        return Glide.with(context.getApplicationContext());
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
