/*
 * Loads a page of the user's goods and sends goods updates through the GoLang API, reporting each
 * result to the Display in mView. Both methods pass the caller's map to the endpoint unchanged.
 */
package com.dorrivex.mituan.ui.presenter;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.contract.MyAllGoodsContract;

import java.util.Map;

public class MyAllGoodsPresenter extends BasePresenter<MyAllGoodsContract.Display> implements MyAllGoodsContract.Presenter {
    @Override
    public void loadAllGoods( Map<String, Integer> map) {
        ApiFactory.createGoLang(GoLangApiService.class)
                .allUserGoods(map)
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The raw PageBean cast does not check element types, so an item that is
                        // not a ProductBean would fail only where the view reads it.
                        showAllGoods((PageBean) o);
                    }

                    public void showAllGoods(PageBean<ProductBean> pageBean) {
                        mView.showProductPage(pageBean);
                    }
                });
    }

    @Override
    public void updateGoods(ProductBean product, Map<String, Integer> map) {
        ApiFactory.createGoLang(GoLangApiService.class)
                .userGoodsUpdate(map)
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleGoodsUpdate((ProductBean) o);
                    }

                    // product is captured from the updateGoods call, so the view receives the item
                    // passed in alongside the server's updated copy and can swap one for the
                    // other.
                    public void handleGoodsUpdate(ProductBean newer) {
                        mView.showProductChange(product, newer);
                    }
                });
    }
}
