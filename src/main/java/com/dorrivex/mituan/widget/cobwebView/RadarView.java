/*
 * Holds a RadarSeries and a label list as fields, and onDraw reads both on every pass. Each setter
 * replaces its field and calls invalidate, and setData also hands a non-null series to the
 * RadarAnimator built on this view. onDraw draws the rings, spokes, clamped series polygon and
 * labels around one centre, reusing a single Path for every polygon.
 */
package com.dorrivex.mituan.widget.cobwebView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrivex.mituan.widget.cobwebView.animation.RadarAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar (cobweb) chart: a web of LEVELS rings with one spoke per vertex text, the series drawn as a
 * filled polygon that grows in when set, and the texts outside the spokes. Without data the empty
 * hint is shown in the middle.
 */
public class RadarView extends View {

    /**
     * Value at the outer ring; onDraw clamps each value into 0..MAX_VALUE, so 150 is drawn at the
     * rim and -5 at the centre.
     */
    public static final float MAX_VALUE = 100f;
    /**
     * Ring k sits at radius * k / LEVELS: with a 100 px radius the rings are at 20, 40, 60, 80 and
     * 100 px.
     */
    private static final int LEVELS = 5;
    private static final int ANIMATION_DURATION = 800;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RadarAnimator animator = new RadarAnimator(this);

    /**
     * Null until setData; a null series or one with no values draws no polygon.
     */
    private RadarSeries series;
    /**
     * Never null: setVertexText stores a copy, or an empty list when given null.
     */
    private List<String> vertexText = new ArrayList<>();
    /**
     * setEmptyHint may store null, which TextUtils.isEmpty treats as empty, so then no hint is
     * drawn.
     */
    private String emptyHint = "";

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(0xFFDDDDDD);
        webPaint.setStrokeWidth(dp(1));
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp(2));
        textPaint.setColor(0xFF666666);
        // The label size is in sp, so it follows the font scale, and onDraw derives the chart
        // radius from it.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Null clears the chart and starts no animation; invalidate runs either way.
     */
    public void setData(RadarSeries series) {
        this.series = series;
        if (series != null) {
            animator.startAnimation(RadarAnimator.AnimationType.ZOOM, ANIMATION_DURATION, series);
        }
        invalidate();
    }

    public void setVertexText(List<String> vertexText) {
        this.vertexText = vertexText == null ? new ArrayList<String>() : new ArrayList<>(vertexText);
        invalidate();
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        invalidate();
    }

    /**
     * Larger of the label and value counts: 5 labels and 6 values give 6 spokes, the sixth
     * unlabelled.
     */
    private int vertexCount() {
        int n = vertexText.size();
        if (series != null) n = Math.max(n, series.getValues().size());
        return n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = vertexCount();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A polygon needs 3 corners, so with fewer vertices only the hint is drawn, with its
        // baseline at the view's middle.
        if (count < 3) {
            if (!TextUtils.isEmpty(emptyHint)) {
                canvas.drawText(emptyHint, cx, cy, textPaint);
            }
            return;
        }
        // Keeps 2.5 text sizes of margin for the labels: a 300 px square with 36 px text gets a
        // radius of 150 - 90 = 60 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2.5f;
        // A view too small for that margin draws nothing, not even the hint.
        if (radius <= 0) return;
        double step = 2 * Math.PI / count;

        // Web: rings and spokes, the first spoke pointing up.
        for (int level = 1; level <= LEVELS; level++) {
            float r = radius * level / LEVELS;
            path.reset();
            for (int i = 0; i < count; i++) {
                // Using sin for x and minus cos for y puts vertex 0 straight up and the rest
                // clockwise, because screen y grows downward.
                float x = (float) (cx + r * Math.sin(i * step));
                float y = (float) (cy - r * Math.cos(i * step));
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.sin(i * step)), (float) (cy - radius * Math.cos(i * step)), webPaint);
        }

        // Series.
        if (series != null && series.getValues().size() > 0) {
            List<Float> values = series.getValues();
            path.reset();
            for (int i = 0; i < count; i++) {
                // Vertices without a value sit at the centre, so the polygon keeps count corners.
                float value = i < values.size() ? Math.max(0f, Math.min(MAX_VALUE, values.get(i))) : 0f;
                float r = radius * value / MAX_VALUE;
                float x = (float) (cx + r * Math.sin(i * step));
                float y = (float) (cy - r * Math.cos(i * step));
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            int color = series.getColor();
            // The fill is the series colour at alpha 0x66, about 40 % opaque, under a full-colour
            // outline.
            fillPaint.setColor(Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color)));
            strokePaint.setColor(color);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        // Vertex texts just outside the spokes.
        float textRadius = radius + textPaint.getTextSize() * 1.2f;
        for (int i = 0; i < vertexText.size() && i < count; i++) {
            float x = (float) (cx + textRadius * Math.sin(i * step));
            // drawText anchors the baseline at y, so shifting it down by a third of the text size
            // brings the label's middle closer to its point.
            float y = (float) (cy - textRadius * Math.cos(i * step)) + textPaint.getTextSize() / 3;
            canvas.drawText(vertexText.get(i), x, y, textPaint);
        }
    }
}
