/*
 * Every show variant goes through display, which drops null or empty text and then posts the work
 * to a main-looper Handler so callers on any thread are served. The single static toast is read
 * and replaced only inside those posted runnables. Because they run in main-thread order, at most
 * one toast from here is alive at a time. cancel uses the same queue, so it takes effect after any
 * display posted before it.
 */
package com.dorrivex.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrivex.baselibrary.BaseApplication;

/**
 * Short toasts through the application context, from any thread: each one replaces the one still
 * showing. Empty texts are not shown.
 */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The toast shown last, or null after cancel. It is touched only on the main thread.
     */
    private static Toast toast;

    public static void show(String text) {
        display(text);
    }

    /**
     * Resolves the string through the application instance, so no Activity is needed. An unknown
     * id throws from getString on the calling thread.
     */
    public static void show(int resId) {
        display(BaseApplication.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        display(text);
    }

    public static void showToast(int resId) {
        display(BaseApplication.getInstance().getString(resId));
    }

    public static void showShort(String text) {
        display(text);
    }

    /**
     * Failures of requests, e.g. "ConnectException".
     */
    public static void showError(String text) {
        display(text);
    }

    public static void cancel() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        });
    }

    private static void display(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    // Cancelling first stops the previous toast at once instead of letting the new
                    // one wait behind it.
                    toast.cancel();
                }
                toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
