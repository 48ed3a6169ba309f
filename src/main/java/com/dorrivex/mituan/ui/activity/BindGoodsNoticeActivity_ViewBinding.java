/*
 * Binds BindGoodsNoticeActivity's four view fields from the source view and sends debounced clicks
 * on tv_bind to its onClick. unbind clears the fields and that listener once and throws if called
 * again.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class BindGoodsNoticeActivity_ViewBinding implements Unbinder {
    private BindGoodsNoticeActivity target;

    private View bindClickView;

    public BindGoodsNoticeActivity_ViewBinding(BindGoodsNoticeActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_select_bind = Utils.findRequiredViewAsType(source, R.id.ll_select_bind, "field 'll_select_bind'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_famliy_name = Utils.findRequiredViewAsType(source, R.id.tv_famliy_name, "field 'tv_famliy_name'", TextView.class);
        // tv_bind gets no field, only a click listener, so bindClickView is the only reference
        // kept to remove that listener in unbind.
        View view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onClick'");
        bindClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BindGoodsNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ll_select_bind = null;
        target.ll_content = null;
        target.tv_famliy_name = null;

        bindClickView.setOnClickListener(null);
        bindClickView = null;
    }
}
