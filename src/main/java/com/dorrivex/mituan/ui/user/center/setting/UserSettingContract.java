/*
 * Pairs the settings screen with its presenter: View2 lists the callbacks UserSettingActivity
 * implements, and Presenter adds nothing to IBasePresenter.
 */
package com.dorrivex.mituan.ui.user.center.setting;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.UserBean;

public class UserSettingContract {


    interface View2 extends IBaseDisplay {
        void showUserInfo(UserBean user);
        void setConfig(ConfigBean config);
        void onLogout();
        void showShare(ShareBean shareInfo);
    }

    interface Presenter extends IBasePresenter {

    }
}
