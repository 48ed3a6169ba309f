/*
 * Fetches one page of stories for the parameters it is given and passes the result to the attached
 * view. The request goes through ApiService.storyList and is composed with a LoadingObserver tied
 * to the view. Only the success path is handled here, and showStories decides how the page is
 * merged.
 */
package com.dorrivex.mituan.ui.play.label;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;
import java.util.List;

public class LabelPresenter extends BasePresenter<LabelContract.View> implements LabelContract.Presenter {

    public void fetchStories(HashMap<String, Object> data) {
        ApiFactory.create(ApiService.class).storyList(data)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<List<StoryBean>>() {
                    @Override
                    public void onSuccess(List<StoryBean> storyBeans) {
                        LabelPresenter.this.mView.showStories(storyBeans);
                    }
                });
    }
}
