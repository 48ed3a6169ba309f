/*
 * A TextView drawn on a filled circle. onMeasure makes the view square on its larger side. draw
 * paints a circle of bgPaint's colour filling that square, then does the normal drawing.
 * setBackgroundColor recolours the circle instead of setting the view background.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形的背景色View
 */
public class CircleView extends AppCompatTextView {
    private Paint bgPaint = new Paint();
    /**
     * During draw this adds anti-aliasing and bitmap filtering to every paint used on the canvas,
     * smoothing the circle edge and any background drawable.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleView(Context context) {
        super(context);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Like the other constructors, this one sets bgPaint to white with anti-aliasing.
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        // Example: a measured size of 120×60 becomes 120×120, so the circle drawn later has a
        // diameter of 120.
        setMeasuredDimension(max, max);
    }

    @Override
    public void setBackgroundColor(int color) {
        bgPaint.setColor(color);
    }

    public void setNotifiText(int notifiText) {
        setText("" + notifiText);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The circle is drawn before super.draw, so the text and any background drawable land on
        // top of it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, bgPaint);
        super.draw(canvas);
    }
}
