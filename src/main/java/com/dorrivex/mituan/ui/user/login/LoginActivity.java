/*
 * The entry login screen offers two paths: a phone path, which opens LoginPhoneActivity, and a
 * WeChat authorization path. A WeChat click first fetches the app id, scope and state from the
 * server into wxModel. It then registers an IWXAPI for that app id and sends a SendAuth request. A
 * WechatEvent arrives through EventBus, which is registered in initialize and unregistered in
 * onDestroy. Its code is posted with wxModel's appid and state to loginWx. The result either sends
 * the user on to bind a phone or caches the user and opens the family setup or main screen.
 */
package com.dorrivex.mituan.ui.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.bean.WxModel;
import com.dorrivex.mituan.event.WechatEvent;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.family.add.AddFlowFirstActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.user.center.agreement.AgreementActivity;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.SessionCache;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.ll_wechat_login)
    View ll_wechat_login;

    /**
     * Created on the first showLoading call and reused after that, so every blink of the WeChat
     * button shares one Animation.
     */
    Animation loginAnimation;

    /**
     * Shared between the click flow and onEvent. It is written when fetchAppId succeeds, and
     * onEvent reads its appid and state to build the login request.
     */
    WxModel wxModel;

    /** The refresh receiver of the latest API object; the one before is unregistered. */
    BroadcastReceiver wxRefreshReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_home;
    }

    /**
     * Launches with default flags, so the context should be an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the Application or a service,
     * start this screen.
     */
    public static void startNewTask(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);

    }

    @Override
    public void finish() {
        super.finish();
        // Any launch intent stored on the app is dropped whenever this screen finishes, including
        // after a WeChat login. LoginPhoneCodeActivity replays that intent only while it is still
        // non-null.
        App.getAppInstance().setLaunchIntent(null);
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        // Without this registration, onEvent never receives WechatEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    @OnClick({R.id.tv_phone_login, R.id.tv_agreement, R.id.ll_wechat_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                AgreementActivity.start(getContext());
                break;
            case R.id.tv_phone_login:
                // The type "phone" is carried through LoginPhoneActivity into the code request and
                // LoginPhoneCodeActivity, where it picks the success text.
                LoginPhoneActivity.start(getContext(), "phone");
                break;
            case R.id.ll_wechat_login:
                // When WeChat is missing, only a reminder toast is shown and no request is made.
                if (UMShareAPI.get(this).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    // The WeChat button blinks until an error, a WechatEvent or onResume clears
                    // it.
                    showLoading();
                    ApiClient.getInstance().fetchAppId(this, new ApiObserver() {
                        @Override
                        public void onApiSuccess(ResultBean baseModel) {
                            wxModel = JsonUtils.fromJson(baseModel.getResult(), WxModel.class);
                            // Request fields scope and state take the server-provided scope and state.
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = wxModel.scope;
                            req.state = wxModel.state;

                            //request授权获取code
                            IWXAPI wxApi = createWxApi(wxModel.appid);
                            // The success path does not hide the loading animation; onResume or
                            // onEvent clears it later.
                            wxApi.sendReq(req);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }

                    });
                } else {
                    ToastUtils.showToast(R.string.wx_uninstall_remind);
                }
                break;
        }
    }

    private void showLoading() {
        if (loginAnimation == null) {
            loginAnimation = AnimationHelper.blinkAnimation();
        }
        ll_wechat_login.startAnimation(loginAnimation);
    }

    private void hideLoading() {
        ll_wechat_login.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The receiver only exists after a WeChat click, so the null check covers screens where
        // the user never tapped WeChat.
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * Passing true as the third argument asks the SDK to check the app signature. Each call
     * replaces the previous refresh receiver, so at most one stays registered for this activity.
     * That receiver re-registers the app id whenever WeChat broadcasts ACTION_REFRESH_WXAPP.
     */
    private IWXAPI createWxApi(String appId) {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId); //将应用的appId注册到微信
        //收到微信刷新广播时重新注册
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // Stores the API on the App singleton so other code can reach the same instance.
        App.getAppInstance().setWxApi(wxApi);
        return wxApi;
    }

    /**
     * wxModel is kept across a re-creation of this screen, which can happen while WeChat is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("wx_model", JsonUtils.toJson(wxModel));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wxModel = JsonUtils.fromJson(savedInstanceState.getString("wx_model"), WxModel.class);
    }

    /**
     * Delivered on the main thread because the handler starts and clears view animations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WechatEvent event) {
        // The animation is always stopped first. It restarts only when the event carries a
        // non-empty code, so an event without a code leaves the button idle.
        hideLoading();
        String code = event.getCode();
        if (!TextUtils.isEmpty(code)) {
            showLoading();
            ApiClient.getInstance().loginWx(ParamsBuilder.create()
                    .add("appid", wxModel.appid)
                    .add("code", code)
                    .add("state", wxModel.state)
                    .build(), this, new ApiObserver() {
                @Override
                public void onApiSuccess(ResultBean baseModel) {
                    UserBean user = JsonUtils.fromJson(baseModel.getResult(), UserBean.class);
                    if (user == null) return;
                    // A user without a phone goes to phone binding with type "wx" and extra
                    // "userId#token", for example user 42 with token abc gives "42#abc". This
                    // screen stays open in that case.
                    if (TextUtils.isEmpty(user.getPhone())) {
                        LoginPhoneActivity.startWithExtra(getContext(), "wx", user.getUser_id() + "#" + user.getToken());
                    } else {
                        SessionCache.setUser(user);
                        // A main family id of zero or less sends the user to AddFlowFirstActivity
                        // with type 1; otherwise MainActivity opens.
                        if (user.getMain_family_id() <= 0) {
                            AddFlowFirstActivity.launchWithType(getContext(), 1);
                        } else {
                            MainActivity.start(getContext());
                        }
                        // Finishing here also clears the app's launch intent through the finish
                        // override.
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from WeChat or any other screen stops the blink even when no WechatEvent came.
        hideLoading();
    }
}
