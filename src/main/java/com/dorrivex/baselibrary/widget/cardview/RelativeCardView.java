/*
 * Gives a RelativeLayout the same card treatment as the frame version: one GradientDrawable with
 * an 8dp radius, white by default, and recolourable through setCardBackgroundColor.
 */
package com.dorrivex.baselibrary.widget.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorrivex.baselibrary.util.DensityUtils;

/**
 * A RelativeLayout card: rounded corners (8dp) that also clip its children, in a colour of its own.
 */
public class RelativeCardView extends RelativeLayout {
    private final GradientDrawable background = new GradientDrawable();

    public RelativeCardView(Context context) {
        this(context, null);
    }

    public RelativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp2px turns 8dp into pixels for this screen's density, since GradientDrawable takes its
        // radius in pixels.
        background.setCornerRadius(DensityUtils.dp2px(context, 8));
        background.setColor(Color.WHITE);
        setBackground(background);
        // Clips children to the outline of the rounded background.
        setClipToOutline(true);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }
}
