/*
 * Binds voice-package cards, each with a banner, name, expandable description and a state button.
 * Items in the buy state get a pressable "去购买" button that opens the item's mall url in
 * YZBrowserActivity. Every other state shows a grey "已拥有" label whose tap does nothing.
 */
package com.dorrivex.mituan.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.widget.ExpandableTextView;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EnumMtfpState;
import com.dorrivex.mituan.bean.ProductCardBean;
import com.dorrivex.mituan.ui.activity.YZBrowserActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;

/**
 * 音色包
 */
public class GoodsVoiceAdapter extends BaseRVAdapter {

    public GoodsVoiceAdapter() {
        super(R.layout.item_goods_voice);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, Object item, int position) {
        // The adapter is raw, so each item is cast to ProductCardBean. An item of any other type
        // throws ClassCastException here.
        bindItem(holder,(ProductCardBean)item,position);
    }

    public void bindItem(BaseRVHolder holder, ProductCardBean item, int position) {
        ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.iv_banner), item.getLogo_url());
        TextView tv_state = holder.getView(R.id.tv_state);
        TextView tv_name = holder.getView(R.id.tv_name);
        ExpandableTextView tv_desc = holder.getView(R.id.expand_text_view);
        tv_name.setText(item.getName());
        tv_desc.setText(item.getDescribe());

        // The same buy-state comparison is repeated for color, text and background, keeping the
        // three in step.
        tv_state.setTextColor(EnumMtfpState.mtfp_type_buy.getValue() != item.getMtfp_state() ? 0xFFAAAAAA : mContext.getResources().getColor(R.color.baseColor));
        tv_state.setText(EnumMtfpState.mtfp_type_buy.getValue() != item.getMtfp_state() ? "已拥有" : "去购买");
        // The owned state uses one static grey round rect. The buy state uses a selector of two
        // round rects. Both are built from 24 dp and 12 dp (24 / 2).
        tv_state.setBackground(EnumMtfpState.mtfp_type_buy.getValue() != item.getMtfp_state() ?
                DrawableUtils.createRoundRect(0xFFE9E9E9, DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24 / 2))
                : DrawableUtils.createSelector(DrawableUtils.createRoundRect(0xFFE9E9E9, DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24 / 2))
                , DrawableUtils.createRoundRect(0xFFF2F2F2, DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24 / 2))));

        //add onclick
        tv_state.setOnClickListener(v -> openMall(item,v));

    }

    /**
     * 跳转购买
     */
    private void openMall(ProductCardBean item, View v) {
        // Repeats the bind-time check, so taps on owned items do nothing.
        if(EnumMtfpState.mtfp_type_buy.getValue() == item.getMtfp_state()){

            YZBrowserActivity.start(mContext,item.getMall_item_url());
        }
    }
}
