/*
 * Shows search-history strings as labels, with null or empty entries rendered as blank text.
 */
package com.dorrivex.mituan.widget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;

import java.util.List;

/**
 * 历史记录标签
 */
public class HistoryLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Layout and data come from the caller.
     */
    public HistoryLabelAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindLabel(helper,item);
    }



    /**
     * 绑定历史标签Item View
     */
    protected void bindLabel(BaseViewHolder holder, String item) {
        // TextUtils.isEmpty treats null and the empty string alike, so a null entry never reaches
        // setText.
        holder.setText(R.id.tv_history,TextUtils.isEmpty(item)?"":item);
    }
}
