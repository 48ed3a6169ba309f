/*
 * Shows one notice card from the discover data. The card has a two-colour vertical gradient
 * background, a tip chosen by item type, and up to three bound-product logos. getItemCount caps
 * the list at one row, so only the first BindNoticeBean is ever bound.
 */
package com.dorrivex.mituan.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

/**
 * 发现 绑定心的商品
 */
public class NoticeListAdapter extends BaseDiscoverItemAdapter {
    /**
     * Three image slots, so at most the first three entries of the bind list are shown.
     */
    int[] goodsImageIds = new int[]{R.id.iv_goods_one, R.id.iv_goods_two, R.id.iv_goods_three};

    @Override
    public void onBindVH(BaseRVHolder holder, Object item, int position) {
        bindNotice(holder, (BindNoticeBean) item, position);
    }

    public NoticeListAdapter() {
        super(R.layout.item_discover_notice, null);
        addChildClickViewIds(R.id.rl_content);
    }

    @Override
    public int getItemCount() {
        // Returns zero when the data is empty and one otherwise, however many items the data
        // holds.
        return Math.min(1, getData().size());
    }

    public void bindNotice(BaseRVHolder holder, BindNoticeBean bean, int position) {
        LinearLayout linearLayout = holder.getView(R.id.rl_content);
        final int[] colors = new int[]{0xFFFAB436, 0xFFFA9636};

        linearLayout.setBackground(DrawableUtils.createGradientRadius(GradientDrawable.Orientation.TOP_BOTTOM,
                colors, DensityUtils.dp2px(mContext, 12f)));

        // Item type 0 picks the auto-download message, and any other type picks the prompt to bind
        // products.
        holder.setText(R.id.tv_tips, bean.getItemType() == 0 ? "您购买的产品已自动下载到互动笔" : "您有未绑定的产品\n请点击此处绑定");

        //显示图片
        for (int i = 0; i < Math.min(bean.getBind_list().size(), 3); i++) {
            // Each of the first min(size, 3) bind entries fills one slot, in order.
            holder.setVisible(goodsImageIds[i], true);
            ImageLoadUtils.loadImage((ImageView) holder.getView(goodsImageIds[i]), bean.getBind_list().get(i).getLogo_url());
        }
        // Slots beyond the list are hidden, so a recycled view does not keep old logos. For
        // example, two entries show slots 0 and 1 and hide slot 2.
        for (int i = Math.min(bean.getBind_list().size(), 3); i < goodsImageIds.length; i++) {
            holder.setVisible(goodsImageIds[i], false);
        }

    }
}
