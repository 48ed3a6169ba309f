/*
 * Sends the three search-screen requests through ApiFactory and passes each successful payload to
 * the bound view. Each call builds an ApiService, wraps the stream in a LoadingObserver tied to
 * mView, and subscribes a SuccessCallback whose onSuccess hands the data to the matching
 * SearchContract.View method. The requests are independent of each other.
 */
package com.dorrivex.mituan.ui.play.search;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.SearchCountBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    public void loadHotSearch() {
        ApiFactory.create(ApiService.class).hotSearch().compose(new LoadingObserver<>(mView)).subscribe(new SuccessCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                showHotKeywords(data);
            }

            public void showHotKeywords(List<String> data) {
                mView.showHotKeywords(data);
            }
        });
    }

    public void loadSearchCount(String keyword) {
        // The count and result requests pass true as LoadingObserver's second argument;
        // loadHotSearch passes only the view.
        ApiFactory.create(ApiService.class).searchCount(keyword).compose(new LoadingObserver<>(mView, true)).subscribe(new SuccessCallback<SearchCountBean>() {
            @Override
            public void onSuccess(SearchCountBean data) {
                showSearchCount(data);
            }

            public void showSearchCount(SearchCountBean data) {
                mView.showSearchCount(data);
            }
        });
    }

    /**
     * The map comes from performSearch with keyword and page keys and is passed to searchList
     * unchanged.
     */
    public void loadSearchResults(HashMap<String, Object> map) {
        ApiFactory.create(ApiService.class).searchList(map).compose(new LoadingObserver<>(mView, true)).subscribe(new SuccessCallback<List<StoryBean>>() {
            @Override
            public void onSuccess(List<StoryBean> data) {
                showSearchResults(data);
            }

            public void showSearchResults(List<StoryBean> data) {
                mView.showSearchResults(data);
            }
        });
    }

}
