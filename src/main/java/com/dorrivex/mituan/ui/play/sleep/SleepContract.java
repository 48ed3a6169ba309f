/*
 * Pairs the sleep list screen's display callback, which receives the loaded groups, with an empty
 * presenter interface.
 */
package com.dorrivex.mituan.ui.play.sleep;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.SleepListBean;

import java.util.List;

public class SleepContract {
    interface Display extends IBaseDisplay {

        void showSleepList(List<SleepListBean> data);
    }

    interface Presenter extends IBasePresenter {

    }
}
