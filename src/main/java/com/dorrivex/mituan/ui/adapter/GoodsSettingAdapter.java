/*
 * Shows goods settings as logo tiles, each with a tv_selected badge whose visibility depends on
 * the setting value.
 */
package com.dorrivex.mituan.ui.adapter;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.GoodsSettingBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class GoodsSettingAdapter extends BaseRVAdapter<GoodsSettingBean> {


    public GoodsSettingAdapter() {
        super(R.layout.item_goods_setting);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, GoodsSettingBean goodsSettingBean, int position) {
        ImageLoadUtils.loadImage(holder.getView(R.id.iv_banner), goodsSettingBean.getLogo_url());
        // The badge is visible unless setting_value equals "1". A null value, "0" or any other
        // string shows it.
        holder.setVisible(R.id.tv_selected, !"1".equals(goodsSettingBean.getSetting_value()));
    }
}
