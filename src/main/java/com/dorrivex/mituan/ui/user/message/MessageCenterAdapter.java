/*
 * Binds the title and describe text of each MessageListBean into tv_title and tv_describe of a
 * row; convert hands every item to bindMessageList, which a subclass can override.
 */
package com.dorrivex.mituan.ui.user.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.MessageListBean;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    protected MessageCenterAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        bindMessageList(helper, item);
    }

    protected void bindMessageList(BaseViewHolder helper, MessageListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_describe, item.getDescribe())
        ;
    }
}
