package com.dorrivex.baselibrary.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.baselibrary.util.DensityUtils;

/**
 * A 1px line in the app's divider colour under each row of a vertical list, inset 20dp on both
 * sides.
 */
public class ColorDividerDecoration extends RecycleViewDivider {

    public ColorDividerDecoration(Context context) {
        super(context, RecyclerView.VERTICAL, 1, 0xFFCFD2E9, DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
    }
}
