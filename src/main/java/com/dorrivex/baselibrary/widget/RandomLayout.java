/*
 * A FrameLayout whose onLayout places each visible child at a random spot inside the padded area,
 * without using gravity or margins. The chosen rectangles are cached per child and reused on later
 * layouts, so children stay put between passes. A new spot is drawn when the content size changes
 * or the child's measured size no longer matches. place tries random spots and keeps the first one
 * that overlaps none of the rects already taken in the same pass.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Scatters its children over its area at random places where they do not overlap (when there is
 * room). Places are kept until the layout's size changes. Children past setMaxCount are not added.
 */
public class RandomLayout extends FrameLayout {
    /**
     * Random tries per child. When all of them overlap, the last try is used anyway.
     */
    private static final int ATTEMPTS = 50;

    private final Random random = new Random();
    /**
     * Weak keys let removed children be garbage-collected without explicit cleanup.
     */
    private final Map<View, Rect> places = new WeakHashMap<>();
    private int maxCount = Integer.MAX_VALUE;
    /**
     * Content size the cached places were made for; any difference invalidates all of them.
     */
    private int placedWidth, placedHeight;

    public RandomLayout(Context context) {
        super(context);
    }

    public RandomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Extra children are dropped silently. Lowering maxCount later does not remove children
        // already added.
        if (getChildCount() >= maxCount) {
            return;
        }
        super.addView(child, index, params);
    }

    /**
     * Children without layout params take their own size.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        boolean resized = width != placedWidth || height != placedHeight;
        placedWidth = width;
        placedHeight = height;
        // Rects taken so far in this pass, in child order, including cached ones, so later
        // children avoid all earlier ones.
        List<Rect> placed = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            Rect rect = places.get(child);
            if (rect == null || resized || rect.width() != w || rect.height() != h) {
                rect = place(w, h, width, height, placed);
                places.put(child, rect);
            }
            placed.add(rect);
            child.layout(getPaddingLeft() + rect.left, getPaddingTop() + rect.top,
                    getPaddingLeft() + rect.right, getPaddingTop() + rect.bottom);
        }
    }

    private Rect place(int w, int h, int width, int height, List<Rect> placed) {
        Rect rect = new Rect();
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            // The bound is the slack plus one, so the child can touch the far edge: width 300 and
            // w 100 give x in 0..200. A child at least as wide as the area is pinned at 0.
            int x = width > w ? random.nextInt(width - w + 1) : 0;
            int y = height > h ? random.nextInt(height - h + 1) : 0;
            rect.set(x, y, x + w, y + h);
            boolean free = true;
            for (Rect other : placed) {
                if (Rect.intersects(rect, other)) {
                    free = false;
                    break;
                }
            }
            if (free) {
                break;
            }
        }
        // The rect from the final attempt is returned whether or not it was free.
        return rect;
    }
}
