/*
 * Sends goods-binding and family-list requests to the GoLang API service and passes each decoded
 * bean to the Display in mView. bindGoods forwards the caller's map unchanged and gives its
 * ActivityObserver an extra path string. loadFamilyList builds its own map, which holds only the
 * session token.
 */
package com.dorrivex.mituan.ui.presenter;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.BindResultBean;
import com.dorrivex.mituan.bean.FamliyListBean;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.contract.BindGoodsContract;
import com.dorrivex.mituan.utils.SessionCache;

import java.util.Map;

public class BindGoodsPresenter extends BasePresenter<BindGoodsContract.Display> implements BindGoodsContract.Presenter {

    public void bindGoods(Map<String, Object> params) {
        // Here SuccessCallback receives mView, while the callback in loadFamilyList is built with
        // no argument.
        ApiFactory.createGoLang(GoLangApiService.class)
                .bindGoods(params)
                .compose(new ActivityObserver("mall-mallgoods/bind-goods", mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        showBindResult((BindResultBean) o);
                    }

                    public void showBindResult(BindResultBean bindResultBean) {
                        mView.onBindResult(bindResultBean);
                    }
                });
    }

    @Override
    public void loadFamilyList() {
        // The token is read from SessionCache's user at the moment the request is built, so a
        // later change to the cached user does not alter a request already sent.
        ApiFactory.createGoLang(GoLangApiService.class)
                .getFamliyList(ParamsBuilder.create().put("token", SessionCache.getUser().getToken()).build())
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        showFamilyList((FamliyListBean) o);
                    }

                    public void showFamilyList(FamliyListBean famliyListBean) {
                        mView.onFamilyListLoaded(famliyListBean);
                    }
                });
    }
}
