/*
 * Binds products to item_bind rows showing the name, the logo and a selection marker, and reports
 * taps on fl_banner as child clicks.
 */
package com.dorrivex.mituan.ui.adapter;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;

public class BindAdapter extends BaseDiscoverItemAdapter<ProductBean> {


    public BindAdapter(List data) {
        super(R.layout.item_bind, data);
        addChildClickViewIds(R.id.fl_banner);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, ProductBean product, int position) {
        holder.setText(R.id.tv_name, product.getName());
        ImageLoadUtils.loadImage(holder.getView(R.id.iv_banner), product.getLogo_url());

        // The marker only reflects isSelected at bind time, so a change to the flag shows up only
        // after the row is bound again.
        holder.setVisible(R.id.iv_selected, product.isSelected());

    }
}
