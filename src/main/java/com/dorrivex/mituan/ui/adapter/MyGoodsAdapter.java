/*
 * Shows the user's products as grid cells with a tag label, name, logo and an update notice. Taps
 * on tv_see_update and rootView are reported as child clicks. When displayLimit is 0, the visible
 * count is capped through getItemCount.
 */
package com.dorrivex.mituan.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

/**
 * Description: 我的产品
 */
public class MyGoodsAdapter extends BaseDiscoverItemAdapter<ProductBean> {

    /**
     * The value 0 caps the list at six items. Any other value shows the whole list and is not used
     * as a limit itself.
     */
    private int displayLimit;

    public MyGoodsAdapter() {
        super(R.layout.item_my_goods);
        addChildClickViewIds(R.id.tv_see_update, R.id.rootView);
    }

    public MyGoodsAdapter(int displayLimit) {
        super(R.layout.item_my_goods);
        addChildClickViewIds(R.id.tv_see_update, R.id.rootView);
        this.displayLimit = displayLimit;
    }


    @Override
    public void onBindVH(BaseRVHolder holder, ProductBean productBean, int position) {
        TextView tvLabel = holder.getView(R.id.tv_label);
        // An invalid tag colour string makes Color.parseColor throw, which is caught and logged.
        // The label then keeps its previous background, which on a recycled view may belong to
        // another item.
        try {
            tvLabel.setBackground(DrawableUtils.createRoundRect(Color.parseColor(productBean.getTag_color()), DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvLabel.setText(productBean.getTag_name());
        holder.setText(R.id.tv_name, productBean.getName());
        ImageLoadUtils.loadImageWithError(holder.getView(R.id.iv_banner), productBean.getLogo_url(), R.drawable.shape_error_load);

        holder.setVisible(R.id.tv_see_update, productBean.isUpdate_notice());


    }

    @Override
    public int getItemCount() {
        // 为0时最多显示6个
        if (displayLimit == 0) {
            // Ten products show six and four show four. Only the displayed count is capped;
            // getData still holds every item.
            return Math.min(getData().size(), 6);
        }
        return super.getItemCount();
    }
}
