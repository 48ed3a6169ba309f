/*
 * Presenter loads and updates goods using integer request parameters. Display receives a product
 * page, a changed pair of products, or a request to reset and reload.
 */
package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;
import java.util.Map;

public class MyAllGoodsContract {
    public interface Presenter extends IBasePresenter<Display> {
        void loadAllGoods(Map<String, Integer> map);
        void updateGoods(ProductBean product, Map<String, Integer> map);
    }

    public interface Display extends IBaseDisplay {
        void showProductChange(ProductBean pair1, ProductBean pair2);
        void showProductPage(PageBean<ProductBean> pageBean);
        void resetAndReload();
    }
}
