/*
 * Draws a six-sided radar chart. onDraw loads six fixed subject scores into the data map and
 * copies them into the parallel values and labels arrays. It then draws five concentric hexagon
 * rings with spokes through drawGrid, plots each score as a dot, and fills the polygon joining the
 * dots. polarX and polarY turn an angle and a radius into canvas coordinates around the centre
 * (maxRadius, maxRadius), with the angle measured clockwise from straight up. The point and prev
 * fields are scratch state that each drawing loop overwrites.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChartView extends View {

    private Paint textPaint;
    private int sides = 6;
    private int[] rings = new int[]{100, 200, 300, 400, 500};
    /**
     * This also serves as the centre's x and y, so the outer ring spans 0 to 1000 pixels on each
     * axis.
     */
    private int maxRadius = rings[rings.length - 1];

    private double prevX, prevY;
    private double pointX, pointY;
    private Paint strokePaint;

    /**
     * Iteration follows insertion order, so entry order fixes which axis each score lands on. The
     * map must hold no more than sides entries, or onDraw writes past the end of values.
     */
    LinkedHashMap<String, Integer> data;
    private Paint pointPaint;
    private Paint areaPaint;
    private int[] values = new int[sides];
    private String[] labels = new String[sides];

    public ChartView(Context context) {
        super(context);
        data = new LinkedHashMap<>();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        data = new LinkedHashMap<>();
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        data = new LinkedHashMap<>();
    }

    /**
     * Example: angle 60 with radius 100 is in quadrant 1 and quadrantAngle gives 30, so x = 500 +
     * 100·cos 30° ≈ 586.6. Angle 0 gives x = 500 (straight up), and angle 90 gives 600 (to the
     * right).
     */
    private double polarX(double angle, double radius) {
        double x = 0.0;
        radius = radius * Math.cos((quadrantAngle(angle)) / 180 * Math.PI);
        switch (quadrant(angle)) {
            case 1:
            case 2:
                x = maxRadius + radius;
                break;
            case 3:
            case 4:
                x = maxRadius - radius;
                break;
        }
        return x;
    }

    /**
     * Same example: angle 60 with radius 100 gives y = 500 − 100·sin 30° = 450, because canvas y
     * grows downward. Angle 180 gives 600, straight below the centre.
     */
    private double polarY(double angle, double radius) {
        double y = 0.0;
        radius = radius * Math.sin((quadrantAngle(angle)) / 180 * Math.PI);
        switch (quadrant(angle)) {
            case 1:
            case 4:
                y = maxRadius - radius;
                break;
            case 2:
            case 3:
                y = maxRadius + radius;
                break;
        }
        return y;
    }

    /**
     * Draws one ring. At each vertex it draws a spoke from the centre and an edge back to the
     * previous vertex, except at the first vertex. At the last vertex it also draws the closing
     * edge to vertex 0, recomputing that vertex's coordinates.
     */
    private void drawGrid(Canvas canvas, double angleStep, double ringRadius) {
        for (int i = 0; i < sides; i++) {

            Paint point = new Paint();
            point.setColor(Color.BLACK);
            point.setStyle(Paint.Style.FILL);
            double angle = i * angleStep;
            pointX = polarX(angle, ringRadius);
            pointY = polarY(angle, ringRadius);

            canvas.drawPoint((float) pointX, (float) pointY, point);


            canvas.drawLine(maxRadius, maxRadius, (float) pointX, (float) pointY, strokePaint);

            if (i > 0) {
                canvas.drawLine((float) prevX, (float) prevY, (float) pointX, (float) pointY, strokePaint);
            }
            if (i == sides - 1) {
                canvas.drawLine((float) pointX, (float) pointY, (float) polarX(0.0, ringRadius), (float) polarY(0.0, ringRadius), strokePaint);
            }
            prevX = pointX;
            prevY = pointY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division: 360 / 6 is exactly 60, but a side count that does not divide 360 would
        // lose the remainder.
        double angleStep = 360 / sides;


        // Putting the same keys on every draw keeps the map at six entries and leaves their order
        // unchanged.
        data.put("语文", 200);
        data.put("数学", 300);
        data.put("外语", 320);
        data.put("文科", 450);
        data.put("理科", 270);
        data.put("其他", 320);

        int t = 0;
        for (Map.Entry<String, Integer> map : data.entrySet()) {
            String name = map.getKey();
            Integer valueString = map.getValue();
            values[t] = valueString;
            labels[t] = name;
            t++;
        }
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);


        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(25);

        for (int i = 0; i < rings.length; i++) {
            double ringRadius = rings[i];
            drawGrid(canvas, angleStep, ringRadius);
        }
        pointPaint = new Paint();
        pointPaint.setColor(Color.parseColor("#3F51B5"));
        pointPaint.setStyle(Paint.Style.FILL);
        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setColor(Color.parseColor("#3F51B5"));
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        areaPaint.setAlpha(80);
        Path path = new Path();
        path.reset();
        // The path starts at the first score and runs through the rest; the fill joins the last
        // point back to the first.
        for (int i = 0; i < values.length; i++) {
            double angle = i * angleStep;
            pointX = polarX(angle, values[i]);
            pointY = polarY(angle, values[i]);
            canvas.drawCircle((float) pointX, (float) pointY, 10, pointPaint);
            if (i == 0) {
                path.moveTo((float) pointX, (float) pointY);
            } else {
                path.lineTo((float) pointX, (float) pointY);
            }
            prevX = pointX;
            prevY = pointY;
        }
        canvas.drawPath(path, areaPaint);
    }

    /**
     * Turns a clockwise-from-up angle into its angle from the horizontal within its quadrant, e.g.
     * 150 becomes 60 and 300 becomes 30. Angles outside 0..360 come back unchanged.
     */
    private double quadrantAngle(double angle) {
        if (angle >= 0 && angle <= 90) {
            angle = 90 - angle;
        } else if (angle > 90 && angle <= 180) {
            angle = angle - 90;
        } else if (angle > 180 && angle <= 270) {
            angle = 270 - angle;
        } else if (angle > 270 && angle <= 360) {
            angle = angle - 270;
        }
        return angle;
    }

    /**
     * Quadrants are numbered clockwise from the top: 1 top-right, 2 bottom-right, 3 bottom-left, 4
     * top-left. A boundary angle belongs to the lower number, so 90 is quadrant 1.
     */
    private int quadrant(double angle) {
        if (angle >= 0 && angle <= 90) {
            return 1;
        } else if (angle > 90 && angle <= 180) {
            return 2;
        } else if (angle > 180 && angle <= 270) {
            return 3;
        } else if (angle > 270 && angle <= 360) {
            return 4;
        }
        // For this value polarX and polarY match no case and return 0.0.
        return 0;
    }
}
