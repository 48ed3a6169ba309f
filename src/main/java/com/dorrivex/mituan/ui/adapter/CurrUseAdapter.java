/*
 * Renders the current-use section of the discover screen. Each item takes one of three layouts,
 * chosen by the product's own item type through a multi-type delegate. onBindVH first sizes every
 * card from the screen width and the total item count, then fills fields according to the view
 * type. Items of type 2 are cast to SubjectStatusBean, so any item reporting that type must be an
 * instance of it. Taps on tv_status and rootView are reported as child clicks.
 */
package com.dorrivex.mituan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.widget.XProgressBar;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.bean.SubjectStatusBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;

/**
 * Description: 当前正在使用的
 */
public class CurrUseAdapter extends BaseDiscoverItemAdapter<ProductBean> {

    public CurrUseAdapter() {
        // Starts with no data. DiscoverAdapter supplies the list with setNewData on each bind of
        // the section.
        super(null);
        addChildClickViewIds(R.id.tv_status, R.id.rootView);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ProductBean>() {
            @Override
            public int getItemType(List<? extends ProductBean> data, int position) {
                // The view type comes straight from the item's getItemType. The keys 0, 1 and 2
                // registered below map that value to a layout.
                return resolveItemType(data.get(position));
            }

            protected int resolveItemType(ProductBean productBean) {
                return productBean.getItemType();
            }
        });

        getMultiTypeDelegate().addItemType(2, R.layout.item_subject_status)
                .addItemType(0, R.layout.item_curr_use)
                .addItemType(1, R.layout.item_not_active);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, ProductBean product, int position) {
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        View rootView = holder.getView(R.id.rootView);
        ImageView ivBanner = holder.getView(R.id.iv_banner);
        XProgressBar pbDownload = holder.getView(R.id.pb_download);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // A single card gets half the screen less 50dp and a left margin that centres it. On a
        // 360dp-wide screen the card is (360 − 50)/2 = 155dp and the margin is (360 − 155 − 20)/2
        // = 92dp, using integer division in pixels.
        if (getItemCount() == 1) {
            rlContent.getLayoutParams().width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 50)) / 2;
            layoutParams.setMargins((DensityUtils.getScreenWidth(mContext) - rlContent.getLayoutParams().width - DensityUtils.dp2px(mContext, 20)) / 2, 0, 0, 0);
        } else if (getItemCount() == 2) {
            rlContent.getLayoutParams().width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 70)) / 2;
            layoutParams.setMargins(0, 0, 0, 0);
        } else if (getItemCount() > 2) {
            // With three or more items the strip scrolls. Only the first card gets a 10dp start
            // margin and only the last gets a 10dp end margin. Because the margins are reassigned
            // on every bind, recycled views do not keep stale insets.
            rlContent.getLayoutParams().width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 74)) / 2;
            layoutParams.setMargins(DensityUtils.dp2px(mContext, position == 0 ? 10 : 0), 0, DensityUtils.dp2px(mContext, position == getItemCount() - 1 ? 10 : 0), 0);
        }
        switch (holder.getItemViewType()) {
            case 0:
                // When user_goods_id is 0, the tips text is translucent white (alpha 0x99) and
                // tv_status shows the child name. Otherwise the tips show the product name in
                // opaque white and tv_status shows the in-use label.
                holder.setTextColor(R.id.tv_tips, product.getUser_goods_id() == 0 ? 0x99ffffff : 0xffffffff);
                if (product.getUser_goods_id() == 0) {
                    holder.setText(R.id.tv_tips, "当前没有正在使用");
                    holder.setText(R.id.tv_status, product.getChild_name());
                } else {
                    holder.setText(R.id.tv_tips, product.getName());
                    holder.setText(R.id.tv_status, "正在使用");
                }

                // A sex value of 1 selects the boy placeholder and entrance background. Any other
                // value, including 0, selects the girl ones.
                ImageLoadUtils.loadImageWithError(ivBanner, product.getChild_logo_url(),
                        product.getSex() == 1 ? R.drawable.baby_head_boy : R.drawable.baby_head_girl);
                holder.setImageResource(R.id.iv_chile_bg, product.getSex() == 1 ? R.drawable.discover_ebtrance_boy : R.drawable.discover_ebtrance_girl);
                break;
            case 2:
                // The red dot shows only when can_active_subject_id is greater than 0.
                holder.setVisible(R.id.iv_red_tips, ((SubjectStatusBean) product).getCan_active_subject_id() > 0);
                break;
            case 1:
                holder.setText(R.id.tv_tips, "点击激活");
                ImageLoadUtils.loadImageWithError(ivBanner, product.getLogo_url(), R.drawable.shape_error_load);
                break;
        }
    }
}
