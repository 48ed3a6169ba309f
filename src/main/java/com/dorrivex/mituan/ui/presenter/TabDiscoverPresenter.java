/*
 * Loads the discover tab's data from the GoLang API and reports each result to the Display in
 * mView. Every request composes an ActivityObserver and a SuccessCallback built with mView. Most
 * methods make one request and one view call, passing the caller's map on unchanged. Bind notices
 * and not-bound goods are chained: loadBindNotices fetches notices and then calls loadNotBind with
 * them, or with null if the notice request fails with an API error. loadNotBind then shows those
 * notices together with the banner list it fetches. Activation and mall updates pass back the
 * caller's product beside the server's copy.
 */
package com.dorrivex.mituan.ui.presenter;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.contract.TabDiscoverContract;

import java.util.List;
import java.util.Map;

public class TabDiscoverPresenter extends BasePresenter<TabDiscoverContract.Display> implements TabDiscoverContract.Presenter {

    @Override
    public void loadDiscover(Map<String, Object> params) {
        // params is passed through as given. The endpoint's payload must be a DiscoverBean, or the
        // cast in onSuccess throws.
        ApiFactory.createGoLang(GoLangApiService.class)
                .getDiscoverData(params)
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        showDiscover((DiscoverBean) o);
                    }

                    public void showDiscover(DiscoverBean discoverBean) {
                        mView.showDiscover(discoverBean);
                    }
                });
    }

    @Override
    public void loadRecentUse() {
        ApiFactory.createGoLang(GoLangApiService.class)
                .recentUseInfo()
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        // The raw List cast is unchecked, so element types are not checked before
                        // the view gets the list.
                        showRecentUse((List) o);
                    }

                    public void showRecentUse(List<ProductBean> productBeans) {
                        mView.showProductList(productBeans);
                    }
                });
    }

    @Override
    public void activateGoods(ProductBean product, Map<String, Object> objectObjectHashMap) {
        ApiFactory.createGoLang(GoLangApiService.class)
                .activeGoods(objectObjectHashMap)
                .compose(new ActivityObserver("-1", mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        handleActivate((ProductBean) o);
                    }

                    public void handleActivate(ProductBean newer) {
                        // product is the item the caller passed in. The view receives it with the
                        // server's activated copy, so it can match old to new.
                        mView.showProductPair(product, newer);
                    }
                });
    }

    @Override
    public void loadNotActive() {
        // loadNotActive, loadUseGoods and loadRecommend share one pattern: a request with no
        // arguments whose list goes straight to one view method.
        ApiFactory.createGoLang(GoLangApiService.class)
                .notActiveList()
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        showNotActive((List) o);
                    }

                    public void showNotActive(List<ProductBean> list) {
                        mView.showNotActiveList(list);
                    }
                });
    }

    @Override
    public void loadUseGoods() {
        ApiFactory.createGoLang(GoLangApiService.class)
                .useGoods()
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        showUseGoods((List) o);
                    }

                    public void showUseGoods(List<ProductBean> list) {
                        mView.showUseGoodsList(list);
                    }
                });
    }

    @Override
    public void loadRecommend() {
        ApiFactory.createGoLang(GoLangApiService.class)
                .recommendGoodsList()
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        showRecommend((List) o);
                    }

                    public void showRecommend(List<ProductBean> list) {
                        mView.showRecommendGoodsList(list);
                    }
                });
    }

    @Override
    public void loadNotBind(List<BindNoticeBean> list) {
        // loadNotBind is normally reached from loadBindNotices. Its list argument is not sent with
        // the request; it is kept for the callback.
        ApiFactory.createGoLang(GoLangApiService.class)
                .notBindList()
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        showNotBind((List) o);
                    }

                    public void showNotBind(List<ProductBean> notBindGoods) {
                        // Notices are shown before the banner list and may be null when
                        // loadBindNotices failed. The notices come from the earlier call, while
                        // the banners come from this response.
                        mView.showBindNotices(list);
                        mView.showBannerList(notBindGoods);
                    }
                });
    }

    @Override
    public void loadBindNotices() {
        ApiFactory.createGoLang(GoLangApiService.class)
                .bindNoticeList()
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        handleBindNotices((List) o);
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        // super runs first so SuccessCallback's usual error handling still
                        // happens, and then the chain continues with no notices.
                        super.onApiException(e);
                        loadNotBind(null);
                    }

                    public void handleBindNotices(List<BindNoticeBean> list) {
                        // Success hands the notices on rather than showing them, so they appear
                        // only once the not-bound request succeeds. If that request fails, the
                        // notices are never shown.
                        loadNotBind(list);
                    }
                });
    }

    @Override
    public void loadMallGoods(Map<String, Integer> params) {
        // Same paging shape as MyAllGoodsPresenter.loadAllGoods, with the same unchecked PageBean
        // cast, but against the mall goods list.
        ApiFactory.createGoLang(GoLangApiService.class)
                .mallGoodsList(params)
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        showMallGoods((PageBean) o);
                    }

                    public void showMallGoods(PageBean<ProductBean> pageBean) {
                        mView.showProductPage(pageBean);
                    }
                });
    }

    @Override
    public void updateMallGoods(ProductBean product, Map<String, Integer> params) {
        // Uses the same userGoodsUpdate endpoint as MyAllGoodsPresenter.updateGoods but reports
        // through updateProductPair.
        ApiFactory.createGoLang(GoLangApiService.class)
                .userGoodsUpdate(params)
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        handleMallGoodsUpdate((ProductBean) o);
                    }

                    public void handleMallGoodsUpdate(ProductBean newer) {
                        mView.updateProductPair(product, newer);
                    }
                });
    }
}
