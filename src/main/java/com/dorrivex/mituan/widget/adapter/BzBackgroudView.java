/*
 * Custom View that fills, with one solid paint, the Path returned by getPath on each draw. The
 * paint starts white, and setBgColor changes its colour and requests a redraw. Subclasses can
 * override getPath to build the shape from the view's current width and height.
 */
package com.dorrivex.mituan.widget.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BzBackgroudView extends View {

    private Paint paint;
    private int bgColor = Color.WHITE;

    public BzBackgroudView(Context context) {
        this(context, null);
    }

    public BzBackgroudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BzBackgroudView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains to this one, so the paint exists before setBgColor or
     * onDraw can use it.
     */
    public BzBackgroudView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = getPath();
        canvas.drawPath(path, paint);

    }

    protected Path getPath() {
        int width = getWidth();
        int height = getHeight();

        Path path = new Path();
        path.moveTo(0, 0);
        path.close();
        return path;
    }
}
