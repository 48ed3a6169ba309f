/*
 * Minimal adapter that writes each collect list entry's title into tv_title.
 */
package com.dorrivex.mituan.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.CollectListBean;

public class CollectListAdapter extends BaseQuickAdapter<CollectListBean, BaseViewHolder> {
    /**
     * Passes layout id 0 to the base adapter; the constructor is protected, so only this package
     * or subclasses can create one.
     */
    protected CollectListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CollectListBean item) {
        // A null item leaves tv_title unchanged.
        if (null != item)
            helper.setText(R.id.tv_title, item.getTitle());
    }


}
