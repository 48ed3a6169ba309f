/*
 * Declares the main screen's presenter and display contracts: the display gets a message count,
 * clears it, and shows share data, while the presenter adds nothing to its base.
 */
package com.dorrivex.mituan.ui.main;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.MessageCountBean;
import com.dorrivex.mituan.bean.ShareBean;

public class MainContract {
    interface Presenter extends IBasePresenter {

    }

    interface Display extends IBaseDisplay {

        public void showMessageCount(MessageCountBean bean);

        public void clearMessageCount();

        public void showShare(ShareBean bean);
    }
}
