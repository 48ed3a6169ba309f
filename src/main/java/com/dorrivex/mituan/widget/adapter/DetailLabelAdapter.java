/*
 * Shows string labels as chips. Each chip's background is a rounded rectangle in a random opaque
 * color, chosen again every time the row is bound.
 */
package com.dorrivex.mituan.widget.adapter;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.mituan.R;

import java.util.List;
import java.util.Random;

/**
 * 详情-标签列表
 */
public class DetailLabelAdapter extends BaseRVAdapter<String> {

    public DetailLabelAdapter(int layoutResId, List<String> mData) {
        super(layoutResId, mData);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, String item, int position) {
        bindLabel(holder,item,position);
    }

    /**
     * 绑定标签Item View，背景为随机颜色
     */
    public void bindLabel(BaseRVHolder holder,String item, int position) {

        // A new Random is made on each bind, so the same label can change color whenever its row
        // is rebound.
        Random random = new Random();
        int color = 0;
        for (int i = 0; i < 8; i++) {
            // OR-ing in 0xff000000 forces full alpha: for example, nextInt returning 0x123456
            // gives 0xFF123456. Only the value from the final pass is kept.
            color = 0xff000000 | random.nextInt(0xffffff);
        }

        // The rounded rectangle is built from 30 dp and 15 dp, since 30 / 2 is integer math.
        holder.getView(R.id.tvTitle).setBackground(DrawableUtils.createRoundRect(color
                , DensityUtils.dp2px(mContext, 30)
                , DensityUtils.dp2px(mContext, 30 / 2)));
        holder.setText(R.id.tv_title,item);
    }

}
