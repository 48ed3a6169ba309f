/*
 * Binds SleepActivity's three annotated view fields to views found in the inflated layout, and
 * clears them again on unbind.
 */
package com.dorrivex.mituan.ui.play.sleep;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrivex.mituan.R;

public class SleepActivity_ViewBinding implements Unbinder {
    private SleepActivity target;

    /**
     * Each lookup fails with an exception if the id is missing or the view is of another type.
     */
    public SleepActivity_ViewBinding(SleepActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SleepActivity target = this.target;
        // A second unbind throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.llContainer = null;
    }
}
