package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * VIP page data: banners and price plans (cached whole in SpUtils "vip_price").
 */
public class VipBean implements Serializable {

    private List<BannerBean> banner;
    private List<PriceBean> priceList;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<PriceBean> getPriceList() {
        return priceList;
    }
}
