/*
 * Pairs the column presenter interface, which adds nothing to the base, with the display callback
 * that receives a loaded page of stories.
 */
package com.dorrivex.mituan.ui.play.column;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.StoryBean;

import java.util.List;

public class ColumnContract {

    interface Presenter extends IBasePresenter {

    }

    public interface Display extends IBaseDisplay {
        void showStories(List<StoryBean> list);
    }
}
