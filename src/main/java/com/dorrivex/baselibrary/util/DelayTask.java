package com.dorrivex.baselibrary.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread after a delay: start(times) runs it that many times, each
 * one delay after the one before; cancel() drops the runs still to come.
 */
public class DelayTask {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final int delay;
    private final Callback callback;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                return;
            }
            remaining--;
            if (remaining > 0) {
                HANDLER.postDelayed(this, delay);
            }
            callback.excuteTimerTask();
        }
    };

    public DelayTask(int delay, Callback callback) {
        this.delay = delay;
        this.callback = callback;
    }

    public static DelayTask create(int delay, Callback callback) {
        return new DelayTask(delay, callback);
    }

    public static DelayTask schedule(int delay, TimerCallback callback) {
        return new DelayTask(delay, callback);
    }

    public DelayTask start(int times) {
        HANDLER.removeCallbacks(tick);
        remaining = times;
        HANDLER.postDelayed(tick, delay);
        return this;
    }

    public void cancel() {
        remaining = 0;
        HANDLER.removeCallbacks(tick);
    }

    public interface Callback {
        void excuteTimerTask();
    }

    public interface TimerCallback extends Callback {
    }
}
