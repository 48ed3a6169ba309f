/*
 * Connects ChildGoodsFragment's fields to the views in the given source layout for ButterKnife and
 * routes download-all clicks to its onClick. The constructor assigns every field, and unbind
 * clears them and the click listener.
 */
package com.dorrivex.mituan.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class ChildGoodsFragment_ViewBinding implements Unbinder {

    private ChildGoodsFragment target;

    private View viewDownloadAll;

    public ChildGoodsFragment_ViewBinding(final ChildGoodsFragment target, View source) {
        this.target = target;

        target.recyclerview_goods_setting = Utils.findRequiredViewAsType(source, R.id.recyclerview_goods_setting, "field 'recyclerview_goods_setting'", RecyclerView.class);
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_download_all, "field 'tv_download_all' and method 'onClick'");
        target.tv_download_all = Utils.castView(view, R.id.tv_download_all, "field 'tv_download_all'", TextView.class);
        viewDownloadAll = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_package = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tv_package'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        ChildGoodsFragment target = this.target;
        // Calling unbind a second time throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview_goods_setting = null;
        target.tv_setting = null;
        target.tv_download_all = null;
        target.tv_package = null;
        target.webView = null;

        // The listener is removed so the view no longer holds a reference back to the fragment.
        viewDownloadAll.setOnClickListener(null);
        viewDownloadAll = null;
    }
}
