/*
 * Requests a token from the GoLang API's youzanToken endpoint and hands the decoded YouZanToken to
 * the Display in mView.
 */
package com.dorrivex.mituan.ui.presenter;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.RequstBodyParam;
import com.dorrivex.mituan.bean.YouZanToken;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.contract.ShoppingContract;

public class ShoppingPresenter extends BasePresenter<ShoppingContract.Display> implements ShoppingContract.Presenter {
    @Override
    public void loadYouZanToken(RequstBodyParam params) {
        ApiFactory.createGoLang(GoLangApiService.class)
                .youzanToken()
                .compose(new ActivityObserver(mView))
                .subscribe(new SuccessCallback(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        // The payload is cast to YouZanToken, so a different payload type throws
                        // ClassCastException inside the callback.
                        showYouZanToken((YouZanToken) o);
                    }

                    public void showYouZanToken(YouZanToken token) {
                        // The token object goes to the view as received, with no checks here.
                        mView.showYouZanToken(token);
                    }
                });
    }
}
