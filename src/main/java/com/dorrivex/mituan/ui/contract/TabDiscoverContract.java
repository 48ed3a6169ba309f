/*
 * Contract for the discover tab. The presenter loads discover content and the recently used, not
 * yet active, in-use, recommended and mall goods, activates or updates a product, and fetches bind
 * notices and the not-bound list. The display receives a matching callback for each list, page,
 * product pair or banner set.
 */
package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;

import java.util.List;
import java.util.Map;

public class TabDiscoverContract {
    public interface Presenter extends IBasePresenter<Display> {
        void loadDiscover(Map<String, Object> params);
        void loadRecentUse();
        /**
         * activateGoods takes Object-valued parameters, while the mall calls take Integer-valued
         * maps.
         */
        void activateGoods(ProductBean product, Map<String, Object> params);
        void loadNotActive();
        void loadUseGoods();
        void loadRecommend();
        void loadNotBind(List<BindNoticeBean> list);
        void loadBindNotices();
        void loadMallGoods(Map<String, Integer> params);
        void updateMallGoods(ProductBean product, Map<String, Integer> params);
    }

    public interface Display extends IBaseDisplay {
        void showProductPair(ProductBean pair1, ProductBean pair2);
        void updateProductPair(ProductBean pair1, ProductBean pair2);
        void showProductList(List<ProductBean> productPair);
        void showProductPage(PageBean<ProductBean> pageBean);
        void showDiscover(DiscoverBean beans);
        void showNotActiveList(List<ProductBean> products);
        void showUseGoodsList(List<ProductBean> products);
        void showRecommendGoodsList(List<ProductBean> products);
        void showBannerList(List<ProductBean> products);
        void showBindNotices(List<BindNoticeBean> noticeBeans);
    }
}
