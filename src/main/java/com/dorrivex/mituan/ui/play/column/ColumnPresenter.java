/*
 * Fetches one page of a column's entries with the caller's parameter map and passes the decoded
 * list to the display's showStories; request errors are left to SuccessCallback.
 */
package com.dorrivex.mituan.ui.play.column;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;
import java.util.List;

public class ColumnPresenter extends BasePresenter<ColumnContract.Display> implements ColumnContract.Presenter {

    public void loadColumn(HashMap<String, Object> data) {
        ApiFactory.create(ApiService.class).columnList(data)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast is unchecked: a payload that is not a list throws here, while a
                        // list of another element type fails only when its elements are used as
                        // StoryBean.
                        showStories((List<StoryBean>) o);
                    }

                    public void showStories(List<StoryBean> list) {
                        mView.showStories(list);
                    }
                });
    }
}
