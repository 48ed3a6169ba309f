/*
 * Issues the main screen's server requests. Each method creates an ApiService call, composes it
 * with a LoadingObserver tied to the view, and subscribes a SuccessCallback that either stores the
 * result or hands it to the view. No method returns a value; results arrive later in onSuccess and
 * reach MainActivity through mView.
 */
package com.dorrivex.mituan.ui.main;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.bean.MessageCountBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.utils.SessionCache;

public class MainPresenter extends BasePresenter<MainContract.Display> implements MainContract.Presenter {

    /**
     * Stores the config object with SpUtils under the key config; nothing is passed to the view.
     */
    public void loadAppConfig() {
        ApiFactory.create(ApiService.class)
                .appConfig()
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean data) {
                        saveConfig(data);
                    }

                    public void saveConfig(ConfigBean data) {
                        SpUtils.put("config", data);
                    }
                });
    }

    /**
     * Hands the unread counts to showMessageCount; MainActivity calls this only when a user is
     * logged in.
     */
    public void loadUnreadCount() {
        ApiFactory.create(ApiService.class)
                .messageUnRead()
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<MessageCountBean>() {
                    @Override
                    public void onSuccess(MessageCountBean data) {
                        showCount(data);
                    }

                    public void showCount(MessageCountBean data) {
                        mView.showMessageCount(data);
                    }
                });
    }


    /**
     * Requests share data for the given type and message, then passes the result to the view's
     * showShare.
     */
    public void loadShareInfo(String shareType, String msg) {
        ApiFactory.create(ApiService.class)
                .shareInfo(shareType, msg)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean data) {
                        showShareInfo(data);
                    }

                    public void showShareInfo(ShareBean data) {
                        mView.showShare(data);
                    }
                });
    }

    public void loadUserInfo() {
        ApiFactory.create(ApiService.class)
                .userInfo()
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean data) {
                        saveUser(data);
                    }

                    // Saves the user before notifying the view, so SessionCache already holds the
                    // new user when clearMessageCount runs the player callbacks.
                    public void saveUser(UserBean data) {
                        SessionCache.setUser(data);
                        mView.clearMessageCount();
                    }
                });


    }


}
