/*
 * Countdown shared across the process that reports the time left each second on the main thread
 * and pauses MusicPlayer when it runs out. init must run before startTimer with a positive time,
 * because that call posts the first tick on the handler init creates; each tick subtracts a second
 * and reschedules itself until the remainder reaches zero or less.
 */
package com.dorrivex.mituan.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SleepTimer {

    public static SleepTimer getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final SleepTimer instance = new SleepTimer();
    }

    private SleepTimer() {
    }

    private long remainingMillis;
    private Handler handler;
    private TickListener listener;
    private Context appContext;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingMillis -= 1000;
            if (remainingMillis > 0) {
                if (listener != null) {
                    listener.onTick(remainingMillis);
                }
                handler.postDelayed(this, 1000);
            } else {
                if (listener != null) {
                    listener.onTick(remainingMillis);
                }

                MusicPlayer.getInstance().pause();
            }
        }
    };

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void startTimer(long millis) {
        // Any earlier countdown is dropped first; zero or less only reports 0 once, so it acts as
        // a cancel.
        cancelTimer();
        if (millis > 0) {
            // One second is added because the first tick runs immediately and subtracts it: 60000
            // becomes 61000, the first report is 60000, and the pause comes 60 seconds later at 0.
            remainingMillis = millis + 1000;
            handler.post(tickRunnable);
        } else {
            remainingMillis = 0;
            if (listener != null) {
                listener.onTick(remainingMillis);
            }
        }
    }

    public void cancelTimer() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    public interface TickListener {
        void onTick(long millis);
    }

}
