/*
 * Fetches the sleep story groups from the API and passes them to the bound view.
 */
package com.dorrivex.mituan.ui.play.sleep;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.SleepListBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.List;

/**
 * 睡前故事列表
 */

public class SleepPresenter extends BasePresenter<SleepContract.Display> implements SleepContract.Presenter {

    /**
     * 加载睡前列表
     */
    public void loadSleepList() {
        // The request runs through a LoadingObserver tied to mView, and the success callback hands
        // the list unchanged to showSleepList via deliverSleepList.
        ApiFactory.create(ApiService.class).sleepList()
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<List<SleepListBean>>() {
                    @Override
                    public void onSuccess(List<SleepListBean> data) {
                        deliverSleepList(data);
                    }
                });
    }

    private void deliverSleepList(List<SleepListBean> data) {
        mView.showSleepList(data);
    }

}
