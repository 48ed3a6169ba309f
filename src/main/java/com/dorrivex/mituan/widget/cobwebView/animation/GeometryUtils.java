/*
 * Plane-geometry helpers: the angle of a point about a center wrapped into [0, 2π), the quadrant a
 * point lies in, and scaling a width and height so the longer side equals a maximum.
 */
package com.dorrivex.mituan.widget.cobwebView.animation;

import android.graphics.PointF;

public class GeometryUtils {

    /**
     * Returns a1 − a2 only when quadrant gives both points the same value, which includes both
     * lying on an axis (-1); otherwise it returns 0.
     */
    public static double angleDifference(PointF p1, PointF p2, PointF c) {
        int q1 = quadrant(p1, c);
        int q2 = quadrant(p2, c);
        double a1 = getAngle(p1, c);
        double a2 = getAngle(p2, c);

        if (q1 == q2) {
            return a1 - a2;
        } else {
            return 0;
        }
    }

    /**
     * Adds whole turns until the angle is non-negative, then takes the remainder, so -π/4 becomes
     * 7π/4 and 5π/2 becomes π/2.
     */
    public static double normalizeAngle(double a) {
        while (a < 0) {
            a += Math.PI * 2;
        }
        return a % (Math.PI * 2);
    }

    public static double getAngle(PointF p1, PointF center) {
        float dx = p1.x - center.x;
        float dy = p1.y - center.y;

        // Negating dy turns downward-growing view y into upward y, and atan gives (-π/2, π/2), so
        // an offset of (2,-2) gives π/4 while (-2,-2) gives -π/4, normalized to 7π/4.
        double a = Math.atan(-dy / dx);

        return normalizeAngle(a);
    }

    /**
     * With y growing downward, 1 is right-above, 2 left-above, 3 left-below and 4 right-below; a
     * point on either axis through the center keeps -1.
     */
    public static int quadrant(PointF p, PointF center) {
        int q = -1;
        if (p.x > center.x) {
            if (p.y > center.y) {
                q = 4;
            } else if (p.y < center.y) {
                q = 1;
            }
        } else if (p.x < center.x) {
            if (p.y > center.y) {
                q = 3;
            } else if (p.y < center.y) {
                q = 2;
            }
        }
        return q;
    }

    /**
     * 拉伸尺寸填充整个视图
     */
    public static int[] fitSize(int w, int h, float max) {
        int width, height;
        // For example, w=400, h=200, max=100 gives width 100 and height 200/(400/100.0)=50.
        if (w > h) {
            width = (int) max;
            height = (int) (h / (w / max));
        } else if (w < h) {
            width = (int) (w / (h / max));
            height = (int) max;
        } else {
            width = height = (int) max;
        }

        return new int[]{width, height};
    }
}
