/*
 * Binds message-center rows, writing each message's title and description into two text views.
 */
package com.dorrivex.mituan.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.MessageListBean;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        bindMessage(helper,item);
    }

    /**
     * Protected and passes layout id 0, so instances come from a subclass or this package.
     */
    protected MessageCenterAdapter() {
        super(0);
    }


    /**
     * 绑定消息
     */
    protected void bindMessage(BaseViewHolder holder, MessageListBean item) {
        // setText returns the holder, so the two calls chain.
        holder.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_describe,item.getDescribe());
    }
}
