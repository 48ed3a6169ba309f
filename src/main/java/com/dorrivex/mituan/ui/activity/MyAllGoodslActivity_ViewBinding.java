/*
 * Looks up the five views of the goods list layout by id into the fields of MyAllGoodslActivity.
 * No clicks are bound here, because the activity sets its own back listener. unbind clears the
 * fields and throws if it is called twice.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrivex.mituan.R;

public class MyAllGoodslActivity_ViewBinding implements Unbinder {
    private MyAllGoodslActivity target;

    public MyAllGoodslActivity_ViewBinding(MyAllGoodslActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyAllGoodslActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used before the fields are released.
        this.target = null;

        target.toolbar = null;
        target.iv_back = null;
        target.toolbar_layout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
