/*
 * Text view that counts playback time down from total minus elapsed milliseconds and reports each
 * tick to an optional ProgressListener. startCountDown shows the remaining time at once, then
 * starts a CountDownTimer one second later. Each tick either shows the remainder or, when playback
 * on the phone or the current device has stopped, shows the total and cancels. Detaching from the
 * window cancels the timer.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.TimeFormatter;
import com.dorrivex.mituan.device.DeviceManager;

public class PlayTimerTextView extends AppCompatTextView {

    private CountDownTimer timer;
    ProgressListener listener;
    private int totalTime;


    public PlayTimerTextView(Context context) {
        this(context, null);
    }

    public PlayTimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }






    public void startCountDown(final int total, int elapse) {
        totalTime = total;
        cancelTimer();
        // For example, total 180000 and elapse 60000 give a 120000 ms timer ticking every second.
        final int targetTime = total - elapse;
        setText(TimeFormatter.formatDuration(targetTime));
        timer = new CountDownTimer(targetTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // Receives the remaining milliseconds, not the total.
                    listener.updateProgress((int) millisUntilFinished);
                }
                // Without a current device, the local player's state decides; otherwise the
                // device's playing flag does. Either kind of stop leaves the full length shown.
                if (DeviceManager.getInstance().hasNoCurrentDevice() && MusicPlayer.getInstance().getPlaybackState() != 3) {
                    setText(TimeFormatter.formatDuration(total));
                    cancel();
                } else if (!DeviceManager.getInstance().hasNoCurrentDevice() && !DeviceManager.getInstance().isDevicePlaying("")) {
                    setText(TimeFormatter.formatDuration(total));
                    cancel();
                } else {
                    setText(TimeFormatter.formatDuration((int) millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                setText(TimeFormatter.formatDuration(total));
            }
        };
        // Posted on the view's handler; startTimer starts whichever timer is in the field when it
        // fires.
        postDelayed(()->startTimer(), 1000);
    }

    private void startTimer() {
        timer.start();
    }

    public void cancelTimer() {
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }


    public interface ProgressListener {
        void updateProgress(int totalTime);

    }

    public ProgressListener getListener() {
        return listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
