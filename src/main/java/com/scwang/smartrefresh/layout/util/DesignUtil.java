/*
 * Links a SmartRefreshLayout to a CoordinatorLayout: when the content view is one, nested
 * scrolling on the refresh layout is turned off, and every direct AppBarLayout child reports its
 * offset to the callback as two flags.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

public class DesignUtil {

    public static void checkCoordinatorLayout(View view, RefreshKernel kernel, CoordinatorLayoutListener callback) {
        // Any Throwable, errors included, is swallowed, so a failure here leaves the refresh
        // layout running without this coordination.
        try {
            if (view instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) view, callback);
            }
        } catch (Throwable e) {
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup group, final CoordinatorLayoutListener callback) {

        // Only direct children are checked, last to first, and each call adds another listener.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View view = group.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag means fully expanded (offset 0 or more); the second means
                        // fully collapsed, e.g. a range of 300 at offset -300 gives 0, which
                        // passes.
                        callback.onCoordinatorUpdate(verticalOffset >= 0, (verticalOffset + appBarLayout.getTotalScrollRange()) <= 0);
                    }
                });
            }
        }
    }
}
