/*
 * Animated level-meter icon of evenly spaced vertical bars standing on the bottom padding edge.
 * onLayout seeds random bar heights and the gap between bars, and onDraw paints them. run, posted
 * on the view's Handler by startAnimation, sets each height from a sine wave and reposts itself
 * every frameDelay ms. The drawPending flag lets run change heights only after the previous
 * invalidate has been drawn.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.mituan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoisePlayingIcon extends View implements Runnable {


    private Paint paint;
    private List<Bar> bars;
    private float barWidth;
    private float barGap;
    private float barX;
    private int barColor = 0xffffbb00;
    private float baseline;
    private int barCount;
    private boolean playing = false;
    private boolean drawPending = true;

    private Handler handler = new Handler();
    private int frameDelay;

    public VoisePlayingIcon(Context context) {
        super(context);
        initPaint();
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable entries are read by index: 0 is the colour, 1 the bar count, 2 the frame delay
        // in ms and 3 the bar width in dp.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        barColor = ta.getColor(0, 0xffffbb00);
        barCount = ta.getInt(1, 4);
        barWidth = SmartUtil.dp2px(ta.getFloat(3, 2f));
        frameDelay = ta.getInt(2, 40);
        ta.recycle();
        initPaint();
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        // The defaults here differ from the two-argument constructor in colour and in bar width,
        // 5dp instead of 2dp.
        barColor = ta.getColor(0, 0xffff0000);

        barCount = ta.getInt(1, 4);

        barWidth = SmartUtil.dp2px(ta.getFloat(3, 5f));

        frameDelay = ta.getInt(2, 40);
        ta.recycle();

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(barColor);

        bars = new ArrayList<>();
    }


    public class Bar {
        private float height;

        public Bar(float height) {
            this.height = height;
        }


        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        baseline = getHeight() - getPaddingBottom();

        Random random = new Random();

        if (bars != null) bars.clear();

        for (int i = 0; i < barCount; i++) {

            // Random heights run from 10% to 100% of the content height in 10% steps; for example,
            // nextInt returning 4 gives half.
            bars.add(new Bar((float) ((random.nextInt(10) + 1) * 0.1
                    * (getHeight() - getPaddingBottom() - getPaddingTop()))));
        }
        // Spreads the leftover width over the gaps between bars; for example, 40px of content and
        // 4 bars of 5px give (40 - 20) / 3 ≈ 6.67px.
        barGap = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth * barCount) / (barCount - 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Marks that the last frame reached the screen, so run may compute the next one.
        drawPending = true;
        barX = 0 + getPaddingLeft();
        for (int i = 0; i < bars.size(); i++) {
            canvas.drawRect(barX, (baseline - bars.get(i).getHeight()), barX
                            + barWidth, baseline,
                    paint);
            barX += barGap + barWidth;
        }

    }

    public void startAnimation() {
        playing = true;
        handler.post(this);
    }

    public void stopAnimation() {
        playing = false;
        // Removes the pending frame; the bars keep their last heights until the next layout or
        // start.
        handler.removeCallbacks(this);
    }

    static ExecutorService EXECUTOR = Executors
            .newSingleThreadExecutor();

    float phase = 0;

    @Override
    public void run() {

        // Skip until the previous frame has been drawn
        if (!drawPending) return;

        for (int i = 0; playing && i < bars.size(); i++) {
            // Adding i gives each bar its own phase, so the bars do not move together.
            double sin = Math.sin(phase + i);
            float height = (baseline - getPaddingTop()) * (float) Math.abs(sin);
            bars.get(i).setHeight(height);
        }

        // At 0.1 rad per frame and a 40ms delay, phase grows by about 2.5 rad per second, so each
        // bar's |sin| repeats about every 1.26s.
        phase += 0.1f;
        // Reposting stops while paused or hidden; startAnimation must be called again to resume.
        if (!playing || getVisibility() != View.VISIBLE) {
            return;
        }
        drawPending = false;
        invalidate();
        handler.postDelayed(this, frameDelay);
    }

}
