/*
 * Animates the view's own text with zero to three trailing dots, changing every 300 ms on a
 * Handler until stopped. The view is shown while loading and set GONE when stopped or detached.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.appcompat.widget.AppCompatTextView;

public class LoadingTextView extends AppCompatTextView {
    private Handler handler = new Handler();

    /**
     * Starts at 4, so the first tick shows frames[4 % 4], the base text. It is never reset, so a
     * restart continues with the frame after the last one shown.
     */
    int frameIndex = 4;

    String[] frames = new String[4];

    private boolean loading;

    private Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            setText(frames[frameIndex % 4]);
            frameIndex++;
            handler.postDelayed(frameUpdater, 300);
        }
    };

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        // The text at call time becomes the base of all four frames, so set the wanted text before
        // calling. While already loading, a text that is one of the frames keeps the current base.
        handler.removeCallbacks(frameUpdater);
        String originText = getText().toString();
        if (loading && Arrays.asList(frames).contains(originText)) {
            originText = frames[0];
        }
        loading = true;
        frames[0] = originText;
        frames[1] = originText + ".";
        frames[2] = originText + "..";
        frames[3] = originText + "...";

        setVisibility(VISIBLE);
        // Only one copy is queued, because earlier copies were removed at the start; the first
        // change comes 300 ms after this call.
        handler.postDelayed(frameUpdater, 300);
    }

    public void stopLoading() {
        // Clears every pending post on this handler, so the text stays on whatever frame it last
        // showed.
        handler.removeCallbacksAndMessages(null);
        loading = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }
}
