/*
 * A CoordinatorLayout subclass whose three constructors only pass their arguments to the
 * superclass, so it lays out exactly like CoordinatorLayout.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class GradientBgLayout extends CoordinatorLayout {
    public GradientBgLayout(Context context) {
        super(context);
    }

    public GradientBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
