/*
 * Declares the contract for the search screen. The view receives result counts, hot keywords and
 * story results, and the presenter interface adds nothing beyond its base.
 */
package com.dorrivex.mituan.ui.play.search;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.SearchCountBean;
import com.dorrivex.mituan.bean.StoryBean;

import java.util.List;

public class SearchContract {

    interface View extends IBaseDisplay {

        void showSearchCount(SearchCountBean data);

        void showHotKeywords(List<String> data);

        void showSearchResults(List<StoryBean> data);
    }

    interface Presenter extends IBasePresenter {
    }
}
