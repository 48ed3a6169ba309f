/*
 * Pairs the history screen's presenter and display: the presenter adds nothing beyond the base
 * presenter, and the display receives the story list to show.
 */
package com.dorrivex.mituan.ui.play.control.history;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.StoryBean;

import java.util.List;

public class HistoryContract {

    public interface Presenter extends IBasePresenter<Display> {
    }

    public interface Display extends IBaseDisplay {
        void showHistoryList(List<StoryBean> history);
    }
}
