/*
 * Binds product cards. Each card is sized from the screen width, with wider outer gaps on the
 * first and last cards. A card shows the product name, content and logo. A tap plays a press
 * animation on the banner and then opens the product's mall URL.
 */
package com.dorrivex.mituan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.ui.activity.YZBrowserActivity;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;

/**
 * 新的推荐商品 (新版banner)
 */
public class NewRecommendGoodsAdapter extends BaseDiscoverItemAdapter {


    @Override
    public void onBindVH(BaseRVHolder holder, Object item, int position) {
        // Items must be ProductBean instances, or the cast throws ClassCastException.
        bindGoods(holder, (ProductBean) item, position);
    }

    public NewRecommendGoodsAdapter() {
        super(R.layout.item_new_goods);
    }

    public void bindGoods(BaseRVHolder holder, ProductBean goods, int position) {
        // Middle cards take the screen width minus 40dp, and the first and last cards minus 20dp.
        // Padding is 10dp on inner sides and 20dp on the outer edge. For example, on a 360dp
        // screen a middle card is 320dp wide with 10dp on each side, and the first card is 340dp
        // with 20dp on its left.
        holder.getConvertView().getLayoutParams().width =
                DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, position == 0 || position == getItemCount() - 1 ? 20f : 40f);
        holder.getConvertView().setPadding(
                DensityUtils.dp2px(mContext, position == 0 ? 20f : 10f),
                0,
                DensityUtils.dp2px(mContext, position == getItemCount() - 1 ? 20f : 10f),
                0);

        holder.setText(R.id.tv_name, goods.getName())
                .setText(R.id.tv_content, goods.getContent());

        RelativeLayout contentLayout = holder.getView(R.id.rl_content);

        ImageView banner = holder.getView(R.id.iv_banner);

        ImageLoadUtils.loadImage(banner, goods.getLogo_url());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            private void openProduct(ProductBean bean) {
                YZBrowserActivity.start(mContext, bean.getMall_item_url());
            }

            @Override
            public void onClick(View v) {
                // openProduct is passed as the callback of pressScale on the banner image, so the
                // browser is opened from that callback rather than directly by the tap.
                AnimationHelper.pressScale(banner, () -> openProduct(goods));
            }
        });

    }
}
