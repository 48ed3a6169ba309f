/*
 * Reserves a gap after every child and paints a filled rectangle into it. getItemOffsets adds
 * dividerHeight below each item in vertical lists, or to its right in horizontal ones. onDraw
 * paints exactly that gap, starting just past the child's edge plus its margin. The start and end
 * margins shorten the line across the list and are measured inside the list's padding.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given thickness and colour between the rows (vertical lists) or columns
 * (horizontal lists), inset by the margins at its start and end.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Thickness in pixels, used both for the reserved gap and for the painted rect.
     */
    private final int dividerHeight;
    private final int marginStart;
    private final int marginEnd;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * orientation is compared only with RecyclerView.VERTICAL, so any other value is treated as
     * horizontal. The context is not used.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, int marginStart, int marginEnd) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // The gap is reserved after every item, including the last one.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn only for rows currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // Example: a child ending at y=200 with bottomMargin 0 and dividerHeight 1 fills y
                // 200..201, the gap getItemOffsets reserved.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, top + dividerHeight, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop() + marginStart,
                        left + dividerHeight, parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            }
        }
    }
}
