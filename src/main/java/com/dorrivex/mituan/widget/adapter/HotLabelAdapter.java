/*
 * Shows hot-label strings, binding each to one TextView and rendering null or empty ones as blank
 * text.
 */
package com.dorrivex.mituan.widget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;

/**
 * 热门标签列表
 */
public class HotLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Protected and passes layout id 0 to the base, so instances come from a subclass or this
     * package.
     */
    protected HotLabelAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindHot(helper,item);
    }

     /**
     * 绑定热门标签Item View
     */
    protected void bindHot(BaseViewHolder holder,String item) {
        // Null entries become blank text instead of being passed to setText.
        holder.setText(R.id.tv_hot,TextUtils.isEmpty(item)?"":item);
    }
}
