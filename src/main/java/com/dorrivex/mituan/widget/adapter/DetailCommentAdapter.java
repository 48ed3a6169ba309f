/*
 * Binds comment rows for a detail page. Each CommentBean fills the avatar, like count, nickname
 * and content, and the like icon is tinted when the comment carries a like id. Taps on the like
 * area go to the adapter's child-click listener.
 */
package com.dorrivex.mituan.widget.adapter;

import android.widget.ImageView;

import com.bilibili.magicasakura.widgets.TintImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.CommentBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;

/**
 * 详情页评论列表
 */
public class DetailCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public DetailCommentAdapter(int layoutResId, List<CommentBean> data) {
        super(layoutResId, data);
        // Registers the like container so taps on it reach the adapter's child-click listener
        // rather than the row click.
        addChildClickViewIds(R.id.ll_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        bindComment(helper, item);
    }



    /**
     * 绑定评论数据
     */
    protected void bindComment(BaseViewHolder holder, CommentBean item) {
        // A null item skips all binding, so the recycled row keeps what it showed before.
        if(item != null){
            ImageView iv_head = ((ImageView) holder.getView(R.id.iv_head));
            TintImageView iv_like =  ((TintImageView) holder.getView(R.id.iv_like));

            ImageLoadUtils.loadImage(iv_head,item.getHead());
            holder.setText(R.id.tv_like,item.getLikes() + "");
            // A null nickname or content skips setText, leaving that view's current text as is.
            if(null != item.getNickname()){
                holder.setText(R.id.tv_name,item.getNickname());
            }
            if(null != item.getContent()){
                holder.setText(R.id.tv_content,item.getContent());
            }
            // Any positive like id counts as liked and gets the colorBar tint. Zero or a negative
            // value clears the tint, so a recycled row does not carry it over.
            if(item.getLike_id() > 0){
                iv_like.setImageTintList(R.color.colorBar);
            }else {
                iv_like.setImageTintList(null);
            }
        }
    }
}
