/*
 * Binds SearchMActivity's fields to views found by ID in a given root and routes taps on
 * btn_search to the activity's onClick. The constructor fills every field and unbind clears them,
 * so the fields are usable only between the two calls. unbind may run only once.
 */
package com.dorrivex.mituan.ui.play.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;

public class SearchMActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SearchMActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View btnSearchView;

    public SearchMActivity_ViewBinding(final SearchMActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView call throws if the ID is missing or the view has the wrong type,
        // and the message names the field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
        btnSearchView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_hot, "field 'mRecyclerViewHot'", RecyclerView.class);
        target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_history, "field 'mRecyclerViewHistory'", RecyclerView.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'tvResultCount'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerView_category = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_category, "field 'mRecyclerView_category'", RecyclerView.class);
        target.llAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchMActivity target = this.target;
        // A second unbind throws here because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.btnSearch = null;
        target.mRecyclerViewHot = null;
        target.mRecyclerViewHistory = null;
        target.llLabel = null;
        target.tvResult = null;
        target.tvResultCount = null;
        target.mRecyclerView = null;
        target.mRecyclerView_category = null;
        target.llAlbum = null;
        target.mRefreshLayout = null;
        target.llResult = null;

        // Removes the listener so the button no longer holds a reference to the activity.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
