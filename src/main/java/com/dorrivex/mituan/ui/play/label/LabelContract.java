/*
 * Pairs the label screen's roles: the view must accept a list of stories, and the presenter adds
 * nothing beyond IBasePresenter.
 */
package com.dorrivex.mituan.ui.play.label;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.StoryBean;

import java.util.List;

public class LabelContract {
    interface View extends IBaseDisplay {
        void showStories(List<StoryBean> videoBeans);
    }

    interface Presenter extends IBasePresenter {
    }
}
