/*
 * Shows a list of sleep-timer choices, starts SleepTimer with the chosen number of minutes and
 * confirms with a toast.
 */
package com.dorrivex.mituan.audio;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;

public class TimerDialog {

    public static final TimerDialog getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        /**
         * Created by the JVM the first time getInstance loads this holder class.
         */
        private static final TimerDialog instance = new TimerDialog();;
    }

    public void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_timer)
                .setItems(activity.getResources().getStringArray(R.array.timer_text), (di, i) -> onTimerSelected(activity, di, i))
                .show();
    }

    private void onTimerSelected(Activity activity, DialogInterface di, int i) {
        // Labels and minute values come from two resource arrays matched by index, so both need
        // the same order and length.
        int[] timerInt = activity.getResources().getIntArray(R.array.timer_int);
        int timer = timerInt[i];
        startSleepTimer(timer);
    }

    public void startSleepTimer(int minute) {
        // Minutes become milliseconds, e.g. 30 gives 1,800,000; zero or less cancels the countdown
        // and shows the other message.
        SleepTimer.getInstance().startTimer(minute * 60 * 1000);
        if (minute > 0) {
            ToastUtils.show(minute + "分钟后关闭");
        } else {
            ToastUtils.show("定时关闭");
        }
    }

}
