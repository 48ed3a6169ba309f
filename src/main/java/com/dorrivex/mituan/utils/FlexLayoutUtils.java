/*
 * Each call makes a new manager, because a RecyclerView layout manager can be attached to only one
 * view.
 */
package com.dorrivex.mituan.utils;

import android.content.Context;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

/**
 * Layout manager for chip lists: rows from the left, wrapping.
 */
public class FlexLayoutUtils {

    public static FlexboxLayoutManager createFlexLayoutManager(Context context) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP);
        // FLEX_START packs each row at its start and leaves the spare room at the end.
        manager.setJustifyContent(JustifyContent.FLEX_START);
        return manager;
    }
}
