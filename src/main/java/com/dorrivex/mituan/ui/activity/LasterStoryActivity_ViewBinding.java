/*
 * Looks up the views of the LasterStoryActivity layout by id, stores them in the activity's
 * fields, and sends taps on the back icon to the activity's onClick. Every lookup is required, so
 * the constructor can only run once the layout is inflated. unbind reverses the work and may run
 * only once per binding.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrivex.mituan.R;

public class LasterStoryActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private LasterStoryActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back icon, which has no matching
     * activity field.
     */
    private View backView;

    public LasterStoryActivity_ViewBinding(final LasterStoryActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is absent or the view has another type, so
        // a layout that drops one of these ids breaks the screen at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.llShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'llShade'", LinearLayout.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener ignores taps that arrive before the previous one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LasterStoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tvTitle = null;
        target.tv_desc = null;
        target.ivHead = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.llShade = null;
        target.mCollapsingToolbar = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
