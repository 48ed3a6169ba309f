/*
 * Connects BindGoodsActivity to its layout. It finds eight views in the source view, stores them
 * in the activity's fields, and sends clicks on the back button, the family selector and the bind
 * button to the activity's onClick. Each click goes through a DebouncingOnClickListener, which
 * ignores a click that arrives right after another debounced click. unbind reverses all of this;
 * the three click views are kept in fields only so their listeners can be removed there.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class BindGoodsActivity_ViewBinding implements Unbinder {
    private BindGoodsActivity target;

    private View backClickView;
    private View selectBindClickView;
    private View bindClickView;

    public BindGoodsActivity_ViewBinding(BindGoodsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the description string names
        // the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'll_rootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_select_bind, "field 'll_select_bind' and method 'onClick'");
        target.ll_select_bind = Utils.castView(view, R.id.ll_select_bind, "field 'll_select_bind'", LinearLayout.class);
        selectBindClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.et_family_id = Utils.findRequiredViewAsType(source, R.id.et_family_id, "field 'et_family_id'", EditText.class);
        target.tv_famliy_name = Utils.findRequiredViewAsType(source, R.id.tv_famliy_name, "field 'tv_famliy_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tv_bind' and method 'onClick'");
        target.tv_bind = Utils.castView(view, R.id.tv_bind, "field 'tv_bind'", TextView.class);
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
        BindGoodsActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.mRecyclerView = null;
        target.ll_rootView = null;
        target.ll_select_bind = null;
        target.ll_content = null;
        target.et_family_id = null;
        target.tv_famliy_name = null;
        target.tv_bind = null;

        // Clearing the listeners releases the anonymous listeners, which hold a reference to the
        // activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        selectBindClickView.setOnClickListener(null);
        selectBindClickView = null;
        bindClickView.setOnClickListener(null);
        bindClickView = null;
    }
}
