/*
 * Binds each MessageBean to one row: title, content, a read marker and a relative date built from
 * add_time. Implementing DraggableModule gives the adapter the drag and swipe support that
 * MessageFragment uses for swipe-to-delete.
 */
package com.dorrivex.mituan.ui.user.message;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.MessageBean;
import com.dorrivex.mituan.utils.DateUtils;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> implements DraggableModule {

    public MessageAdapter(int layoutResId) {
        // Passing null data starts the adapter empty; rows arrive later through setNewData or
        // addData.
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_describe, item.getContent());

        ImageView ivRead = helper.getView(R.id.iv_read);
        // Status 1 hides the marker with INVISIBLE, which keeps its space so the row layout does
        // not shift; any other status shows it.
        ivRead.setVisibility(item.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);

        // add_time is in seconds, append "000" for milliseconds
        helper.setText(R.id.tv_date, DateUtils.relativeDay(Long.valueOf(item.getAdd_time() + "000")));
    }
}
