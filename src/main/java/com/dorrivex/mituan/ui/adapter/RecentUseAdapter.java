/*
 * Binds recently used product tiles. Each tile gets an optional coloured tag and a square logo
 * sized so three fit across. Its outer padding widens at both ends of the list, and it shows the
 * product name. Clicks on rl_content go through the base adapter's child-click handling.
 */
package com.dorrivex.mituan.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

/**
 * 最近使用的商品
 */
public class RecentUseAdapter extends BaseDiscoverItemAdapter {
    @Override
    public void onBindVH(BaseRVHolder holder, Object item, int position) {
        bindRecentUse(holder, (ProductBean) item, position);
    }

    public RecentUseAdapter() {
        super(R.layout.item_recent_use);
        addChildClickViewIds(R.id.rl_content);
    }

    public void bindRecentUse(BaseRVHolder holder, ProductBean bean, int position) {
        TextView label = holder.getView(R.id.tv_label);

        try {
            // Color.parseColor throws on a string it cannot read, including null. The exception is
            // only printed, and the label keeps whatever background it already had.
            label.setBackground(DrawableUtils.createRoundRect(Color.parseColor(bean.getTag_color()), DensityUtils.dp2px(mContext, 16f), DensityUtils.dp2px(mContext, 8f)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        label.setText(bean.getTag_name());
        // An empty or null tag name hides the label. Its text is still set first.
        holder.setVisible(R.id.tv_label, !TextUtils.isEmpty(bean.getTag_name()));

        ImageView banner = holder.getView(R.id.iv_banner);
        View rel = holder.getView(R.id.rl_content);

        // Three logos share the screen width minus 100dp, using integer division in pixels. For
        // example, a 400dp screen gives 100dp squares.
        int width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 100f)) / 3;
        banner.getLayoutParams().width = width;
        banner.getLayoutParams().height = width;
        // The container width adds its horizontal padding: 10dp plus 10dp in the middle, and 20dp
        // plus 10dp at either end. In the 400dp example, a middle tile is 120dp wide and an end
        // tile 130dp.
        rel.getLayoutParams().width = width + DensityUtils.dp2px(mContext, position == 0 || position == getData().size() - 1 ? 30f : 20f);
        rel.setPadding(
                DensityUtils.dp2px(mContext, position == 0 ? 20f : 10f),
                0,
                DensityUtils.dp2px(mContext, position == getData().size() - 1 ? 20f : 10f),
                0);

        holder.setText(R.id.tv_name, bean.getName());
        ImageLoadUtils.loadImageWithError(banner, bean.getLogo_url(), R.drawable.shape_error_load);


    }
}
