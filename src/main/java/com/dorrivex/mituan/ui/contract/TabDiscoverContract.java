package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;

import java.util.List;

public class TabDiscoverContract {
    public interface Presenter extends IBasePresenter<Display> {
    }

    /**
     * Discover tab callbacks: a product pair (show and update), plain and paged product lists, the
     * discover bundle, four section lists and bind notices. Each arrives through its own call.
     */
    public interface Display extends IBaseDisplay {
        void showProductPair(ProductBean pair1, ProductBean pair2);
        void updateProductPair(ProductBean pair1, ProductBean pair2);
        void showProductList(List<ProductBean> productPair);
        void showProductPage(PageBean<ProductBean> pageBean);
        void showDiscover(DiscoverBean beans);
        void showRecommendList(List<ProductBean> products);
        void showHotList(List<ProductBean> products);
        void showNewList(List<ProductBean> products);
        void showBannerList(List<ProductBean> products);
        void showBindNotices(List<BindNoticeBean> noticeBeans);
    }
}
