package com.scwang.smartrefresh.layout.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.a_2;

public class c_2 {

    /**
     * Only a CoordinatorLayout is wired up. Any Throwable during setup is swallowed, so other
     * views, and any failure, leave the layout unchanged.
     */
    public static void a(View view, i kernel, a_2 callback) {
        try {
            if (view instanceof CoordinatorLayout) {
                kernel.a().f(false);
                a((ViewGroup) view, callback);
            }
        } catch (Throwable e) {
        }
    }

    private static void a(ViewGroup group, final a_2 callback) {

        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View view = group.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).a(new AppBarLayout.b_2() {
                    @Override
                    public void a(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag is true when the bar is fully expanded (offset 0). The
                        // second is true when it is fully collapsed, e.g. range 300 and offset
                        // -300.
                        callback.a(verticalOffset >= 0, (verticalOffset + appBarLayout.getTotalScrollRange()) <= 0);
                    }
                });
            }
        }
    }
}
