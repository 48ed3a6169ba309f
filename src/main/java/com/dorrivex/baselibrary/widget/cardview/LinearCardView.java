/*
 * Gives a LinearLayout a white rounded background and clips its children to that outline, so
 * content is not drawn past the corners.
 */
package com.dorrivex.baselibrary.widget.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorrivex.baselibrary.util.DensityUtils;

/**
 * A LinearLayout card: rounded corners (8dp) that also clip its children, white.
 */
public class LinearCardView extends LinearLayout {
    public LinearCardView(Context context) {
        this(context, null);
    }

    public LinearCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Local rather than a field, so nothing can recolour this card after construction.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dp2px(context, 8));
        background.setColor(Color.WHITE);
        setBackground(background);
        setClipToOutline(true);
    }
}
