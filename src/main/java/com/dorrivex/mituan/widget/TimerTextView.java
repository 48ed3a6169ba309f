/*
 * Button-like text view for a resend countdown. startCountDown disables it and runs a fresh
 * 60-second CountDownTimer whose ticks show the seconds left. Finishing, cancelling or detaching
 * restores the idle label and re-enables the view.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class TimerTextView extends AppCompatTextView {
    private CountDownTimer countDownTimer;

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setText("再次获取");
        setGravity(Gravity.CENTER);
    }

    private void createTimer() {
        // 1 * 60 * 1000 is 60000 ms, counted in 1000 ms steps.
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                    // Integer division drops the fraction; for example, 59400 ms left shows 59.
                    setText(String.format("已发送%ds", millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                //计时完毕时触发
                resetButton();
            }
        };
    }

    public void startCountDown() {
        setEnabled(false);
        // Cancels any running timer first, so two timers never write the text at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        createTimer();
        countDownTimer.start();
    }

    private void resetButton() {
        setText("再次获取");
        setEnabled(true);

    }


    public void cancelCountDown() {
        // Does nothing when no countdown was ever started, so the label is not reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetButton();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
    }
}
