/*
 * Fetches a story history list through the API service and hands it to the attached display. No
 * loading indicator is requested, and only the success path reaches the view.
 */
package com.dorrivex.mituan.ui.play.control.history;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;
import java.util.List;

public class HistoryPresenter extends BasePresenter<HistoryContract.Display> implements HistoryContract.Presenter {

    /**
     * Sends the caller's params map unchanged to the history endpoint. The callback reads mView
     * when the response arrives, not when the call is made.
     */
    public void loadHistory(HashMap<String, Object> params) {
        ApiFactory.create(ApiService.class)
                .history(params)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<List<StoryBean>>() {
                    @Override
                    public void onSuccess(List<StoryBean> storyBeans) {
                        mView.showHistoryList(storyBeans);
                    }
                });
    }

}
