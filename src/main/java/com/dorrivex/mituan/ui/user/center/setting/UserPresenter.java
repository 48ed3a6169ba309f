/*
 * Sends the user settings requests and hands each result back to the attached view. Every method
 * builds an ApiService through ApiFactory and wraps the call in a LoadingObserver tied to mView.
 * loadConfig, updateUserInfo and sendSms pass false to that observer; the rest use the
 * one-argument form. Each method subscribes a SuccessCallback whose onSuccess forwards to a small
 * local helper. updateUserInfo, bindPhone and bindLogin all end by calling loadUserInfo, so the
 * fresh server data reaches the view through showUserInfo.
 */
package com.dorrivex.mituan.ui.user.center.setting;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.activity.AccountBindActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserPresenter extends BasePresenter<UserSettingContract.View2> implements UserSettingContract.Presenter {

    public UserPresenter() {

    }

    /**
     * 获取应用配置
     */
    public void loadConfig() {
        // The parsed ConfigBean goes to setConfig; the about screen keeps it for its help and
        // privacy links.
        ApiFactory.create(ApiService.class)
                .appConfig()
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean bean) {
                        handleConfig(bean);
                    }

                    void handleConfig(ConfigBean config) {
                        mView.setConfig(config);
                    }
                });
    }


    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Besides the first load, this call is also the refresh step after edits and bindings
        // succeed.
        ApiFactory.create(ApiService.class)
                .userInfo()
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean bean) {
                        handleUser(bean);
                    }

                    void handleUser(UserBean user) {
                        mView.showUserInfo(user);
                    }
                });
    }


    /**
     * 修改用户信息
     */
    public void updateUserInfo(HashMap<String, Object> map) {
        // The returned string is ignored; on success the user is reloaded, so the view shows the
        // server's copy of the data rather than the submitted map.
        ApiFactory.create(ApiService.class)
                .editUserInfo(map)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        onUpdated(bean);
                    }

                    void onUpdated(String result) {
                        loadUserInfo();
                    }
                });
    }

    /**
     * 注销
     */
    public void logout() {
        // onLogout runs on both success and error, so the local session is torn down even when the
        // server call fails.
        ApiFactory.create(ApiService.class)
                .loginOut()
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        onLoggedOut(bean);
                    }

                    void onLoggedOut(String result) {
                        mView.onLogout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onLogout();
                    }
                });
    }


    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String code) {
        // Subscribers to BindResultEvent learn the outcome: true after success, before the user
        // reload, and false on error.
        ApiFactory.create(ApiService.class)
                .phoneBind(phone, code)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        onBound(bean);
                    }

                    void onBound(String result) {
                        EventBus.getDefault().post(new AccountBindActivity.BindResultEvent(true));
                        loadUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new AccountBindActivity.BindResultEvent(false));
                        // After the failure event is posted, the superclass still gets the error
                        // for its usual handling.
                        super.onError(e);
                    }
                });
    }

    /**
     * 发送短信
     */
    public void sendSms(String phone) {
        // The response is not passed to the view; the helper takes no action on it.
        ApiFactory.create(ApiService.class)
                .sendSms(phone, "29")
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        onSmsSent(bean);
                    }

                    void onSmsSent(ResultBean bean) {

                    }
                });
    }

    /**
     * 绑定登录信息
     */
    public void bindLogin(HashMap<String, Object> map1) {
        // The server's string reply is not used; success only triggers a user reload.
        ApiFactory.create(ApiService.class)
                .loginBind(map1)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        onLoginBound(bean);
                    }

                    void onLoginBound(String result) {
                        loadUserInfo();
                    }
                });
    }

    /**
     * 获取分享信息
     */
    public void loadShareInfo(String id, String uid) {
        // The ShareBean is passed straight to showShare on the view.
        ApiFactory.create(ApiService.class)
                .shareInfo(id, uid)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean bean) {
                        handleShare(bean);
                    }

                    void handleShare(ShareBean share) {
                        mView.showShare(share);
                    }
                });
    }

}
