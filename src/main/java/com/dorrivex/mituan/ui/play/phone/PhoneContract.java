/*
 * Declares the two interfaces that PhonePresenter and the phone play screen implement: the
 * presenter is bound to a Display that accepts a loaded StoryPlayBean.
 */
package com.dorrivex.mituan.ui.play.phone;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.StoryPlayBean;

public class PhoneContract {

    public interface Presenter extends IBasePresenter<Display> {

    }

    public interface Display extends IBaseDisplay {
        void showStoryPlay(StoryPlayBean storyPlay, boolean refresh);
    }
}
