/*
 * Draws one thick arc with round caps, a ring with a gap, inside the view's padded area. The
 * constructor reads the stroke width and color, onSizeChanged recomputes the arc rectangle, and
 * onDraw strokes the arc into it, so drawing relies on onSizeChanged having run.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrivex.baselibrary.R;

public class TabChangeProgressBar extends View {
    private static final String TAG = "TabChangeProgressBar";
    private Paint mPaint = new Paint();          //画笔
    private RectF mArcRectF;                     //弧框
    /**
     * This and width are set only when attrs is non-null; otherwise both stay 0, which gives a
     * transparent color and a zero stroke width.
     */
    private int arcColor;                         //弧线颜色
    private float width;                   //进度条宽度

    public TabChangeProgressBar(Context context) {
        this(context, null);
    }

    public TabChangeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabChangeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mArcRectF = new RectF();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabChangeProgressBar);
            // Defaults to 15 dp in pixels, e.g. 30 px at density 2.
            width = a.getDimension(R.styleable.TabChangeProgressBar_pb_width, dp2px(getContext(), 15));
            arcColor = a.getColor(R.styleable.TabChangeProgressBar_pb_color, getResources().getColor(R.color.baseLightColor));
            a.recycle();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas mCanvas) {
        super.onDraw(mCanvas);
        onDrawCircle(mCanvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on this rectangle's edge, so half the stroke width extends past
        // the padding.
        mArcRectF.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    /**
     * 画圆形
     */
    private void onDrawCircle(Canvas canvas) {
        canvas.save();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(arcColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(width);
        // Starts at 260 degrees, measured clockwise from the 3 o'clock position, and sweeps 300 to
        // end at 200 degrees, leaving a 60 degree gap; useCenter false draws only the arc.
        canvas.drawArc(mArcRectF, 260f, 300f, false, mPaint);
        canvas.restore();
    }

    public static int dp2px(Context context, float size) {
        // The int cast truncates the scaled value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }
}
