/*
 * Lists mall products with a name, logo and buy button. Tapping a row runs a press-scale animation
 * whose callback opens the product's mall URL in YZBrowserActivity.
 */
package com.dorrivex.mituan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.ui.activity.YZBrowserActivity;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class MallGoodsListAdapter extends BaseDiscoverItemAdapter<ProductBean> {


    public MallGoodsListAdapter() {
        super(R.layout.item_mall_goods_list);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, ProductBean productBean, int position) {
        holder.setText(R.id.tv_name, productBean.getName());
        ImageView ivBanner = holder.getView(R.id.iv_banner);
        TextView tvBuy = holder.getView(R.id.tv_buy);
        // A new selector is built on every bind from the opaque colour and its 0x80-alpha variant,
        // with a radius of 32.
        tvBuy.setBackground(DrawableUtils.createSelectorRadius(0xffffb854, 0x80ffb854, 32));
        ImageLoadUtils.loadImage(ivBanner, productBean.getLogo_url());
        // The listener is replaced on every bind and captures this productBean, so a recycled row
        // always opens the product it currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.pressScale(holder.getConvertView(), () -> openMallItem(productBean));
            }
        });
    }

    private void openMallItem(ProductBean productBean) {
        YZBrowserActivity.start(mContext, productBean.getMall_item_url());
    }
}
