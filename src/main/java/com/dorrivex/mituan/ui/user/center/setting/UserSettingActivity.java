/*
 * Runs the account settings screen: it shows the cached user's avatar and nickname, and lets the
 * user rename, change the avatar, bind a phone, WeChat or QQ, share or rate the app, open
 * feedback, about and message settings, and log in or out. Clicks go to UserPresenter, which
 * answers through the View2 callbacks (showUserInfo, setConfig, onLogout, showShare) and through
 * tagged onSuccess results. To bind WeChat or QQ, a click first sets loginType, an auth callback
 * then fills accessToken and openId, and bindAccount sends them together. An avatar change spans
 * several onActivityResult calls: pick, then crop, then editUserHead, then uploadToOss, and
 * finally an "OSS"-tagged onSuccess stores the new URL. Between onCreate and onDestroy the
 * activity is registered on EventBus, so FamilyEvent and UserEvent posts can trigger sendSms and
 * bindPhone.
 */
package com.dorrivex.mituan.ui.user.center.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.alink.apiclient.utils.GsonUtils;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.base.ImagePicker;
import com.dorrivex.mituan.bean.AliOSSBean;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.bean.OSSResponseBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.UserEvent;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.activity.AccountBindActivity;
import com.dorrivex.mituan.ui.activity.ActionBarHelper;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.ui.user.center.feedback.FeedBackActivity;
import com.dorrivex.mituan.ui.user.center.message.MessageSettingActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.dialog.EditInputDialog;
import com.umeng.qq.tencent.IUiListener;
import com.umeng.qq.tencent.Tencent;
import com.umeng.qq.tencent.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youzan.androidsdk.YouzanSDK;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingActivity extends BaseAppActivity implements View.OnClickListener, UserSettingContract.View2 {

    @BindView(R.id.ivBindPhone)
    ImageView ivBindPhone;
    @BindView(R.id.ivBindQQ)
    ImageView ivBindQQ;
    @BindView(R.id.ivBindWeixin)
    ImageView ivBindWeixin;

    @BindView(R.id.btn_loginout)
    TextView btnLoginout;

    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    /**
     * Null while nobody is logged in; every account action checks it and redirects to login
     * instead. It starts as the SessionCache copy and is replaced by showUserInfo.
     */
    private UserBean user;
    private ConfigBean config;

    ActionBarHelper toolbar;
    /**
     * Either "wechat" or "qq", set by the bind click before auth starts, so that bindAccount knows
     * which parameters to send when the shared authListener fires.
     */
    private String loginType;
    private String accessToken;
    private String openId;
    /**
     * Created when the avatar is tapped and kept across the pick, crop and upload steps; it is
     * null again if the activity was recreated.
     */
    private ImagePicker avatarUploader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void initialize() {
        StatusBarUtil.setStatusBarLightModeWithNoSupport(this, getResources().getColor(R.color.colorWhite));
        setStatusBarLightMode();
        toolbar = new ActionBarHelper(this,findViewById(R.id.ll_toolbar));
        toolbar.setLeftMenu(R.drawable.ic_back,this::onBackClick)
                .setTitle("设置");

        // btn_loginout, iv_head and iv_edit are not in the @OnClick list, so they reach onClick
        // only through these setOnClickListener calls.
        ivHead.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        // The cached user is shown at once; loadUserInfo later refreshes the views through
        // showUserInfo.
        user = SessionCache.getUser();
        btnLoginout.setOnClickListener(this);
        if (user != null) {
            ImageLoadUtils.loadUserHead(ivHead, user.getHead(), user.getSex());
            ((UserPresenter) getPresenter()).loadUserInfo();
        }

        ((UserPresenter) getPresenter()).loadConfig();

        tvNickName.setText((user!=null)?user.getNickname():"");
        // When logged out, the logout button doubles as a login prompt, which matches the
        // null-user branch of the btn_loginout case.
        btnLoginout.setText(user != null ? "退出登录" : "点击登陆");

    }
    private void onBackClick(View view) {
        finish();
    }
    public UserPresenter newPresenter() {
        return new UserPresenter();
    }

    @Override
    @OnClick({R.id.ivBindPhone, R.id.ivBindQQ, R.id.ivBindWeixin, R.id.tv_praise, R.id.tv_share, R.id.tv_feedback, R.id.tv_about, R.id.tv_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBindWeixin:
                // Logged-out path: open login, suspend music and finish all activities. The
                // iv_edit and iv_head cases instead keep LoginActivity through finishOthers.
                if (user == null) {
                    LoginActivity.start(this);
                    MusicPlayer.getInstance().suspend();
                    ActivityStack.getInstance().finishAll();
                    return;
                }
                // Set before the dialog, because bindAccount reads it only after authListener
                // completes.
                loginType = "wechat";
                //绑定微信
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    TipsDialog.create(this)
                            .showLeftAligned("如果即将绑定的账号页保存了哆哆罗的数据，绑定后将只保留当前登录账号的数据", "是否确定绑定？", new TipsDialog.ButtonListener() {
                                @Override
                                public void onConfirm() {
                                    // Forces authorization on getPlatformInfo, so
                                    // authListener.onComplete receives a fresh access_token and
                                    // openid.
                                    UMShareConfig config = new UMShareConfig();
                                    config.isNeedAuthOnGetUserInfo(true);
                                    UMShareAPI.get(UserSettingActivity.this).setShareConfig(config);
                                    UMShareAPI.get(UserSettingActivity.this).getPlatformInfo(UserSettingActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    ToastUtils.show(R.string.wx_uninstall_remind);
                }

                break;
            case R.id.ivBindPhone:

                if (user == null) {
                    LoginActivity.start(this);
                    MusicPlayer.getInstance().suspend();
                    ActivityStack.getInstance().finishAll();
                    return;
                }
                if (user.getIs_bind_phone() == 1) {
                    Intent intent = new Intent(getContext(), AccountBindActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), AccountBindActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.ivBindQQ:
                if (user == null) {
                    LoginActivity.start(this);
                    MusicPlayer.getInstance().suspend();
                    ActivityStack.getInstance().finishAll();
                    return;
                }
                loginType = "qq";
                //绑定QQ
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    // Binding starts only through onQqBindConfirmed; closing the dialog any other
                    // way does nothing.
                    new PromptDialog(this)
                            .setTitle("是否确定绑定到当前账号？如果该账号已关联过米团账号，将删除与之前账号的关联！")
                            .setNegativeButton("取消")
                            .setPositiveButton("确定")
                            .setOnButtonClickListener((dialog, which) -> onQqBindConfirmed(dialog, which))
                            .show();

                } else {
                    ToastUtils.show(R.string.qq_uninstall_remind);
                }
                break;
            case R.id.tv_share:
                //获取分享配置
                ((UserPresenter) getPresenter()).loadShareInfo("app_share", "1");
                break;
            case R.id.btn_loginout:
                if (user != null) {
                    ((UserPresenter) getPresenter()).logout();
                } else {
                    LoginActivity.start(this);
                    MusicPlayer.getInstance().suspend();
                    ActivityStack.getInstance().finishAll();
                }
                break;
            case R.id.iv_edit:
                if (user == null) {
                    LoginActivity.start(this);
                    MusicPlayer.getInstance().suspend();
                    ActivityStack.getInstance().finishOthers(LoginActivity.class);
                    return;
                }

                EditInputDialog.newInstance().setOnInputConfirmListener(new EditInputDialog.OnInputConfirmListener() {
                    @Override
                    public void onInputConfirmed(String content) {
                        // The dialog text goes into the "nickname" parameter exactly as entered,
                        // with no check here.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("nickname", content);
                        ((UserPresenter) getPresenter()).updateUserInfo(params);
                    }

                })
                        .showIn(this);

                break;
            case R.id.iv_head:
                if (user == null) {
                    LoginActivity.start(this);
                    MusicPlayer.getInstance().suspend();
                    ActivityStack.getInstance().finishOthers(LoginActivity.class);
                    return;
                }

                // A new picker is made on each tap. Its result returns to onActivityResult with
                // request code 257.
                avatarUploader = new ImagePicker();
                avatarUploader.pickImage(getActivity());
                break;
            case R.id.tv_praise:
                // Opens the store page for this package. If no app handles the market scheme, the
                // exception is only logged and nothing is shown to the user.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_feedback:
                FeedBackActivity.start(getContext());
                break;
            case R.id.tv_about:
                AboutDodoroActivity.start(getContext());
                break;
            case R.id.tv_message:
                MessageSettingActivity.start(getContext());
                break;
        }
    }

    private void onQqBindConfirmed(PromptDialog dialog, boolean which) {
        // Only a true value starts auth, with the same forced-authorization setup as WeChat, and
        // the result goes to authListener.
        if (which) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(UserSettingActivity.this).setShareConfig(config);
            UMShareAPI.get(UserSettingActivity.this).getPlatformInfo(UserSettingActivity.this, SHARE_MEDIA.QQ, authListener);
        }
    }

    /**
     * Receives results only for request code 11101 in onActivityResult. It sets accessToken but
     * not openId, then binds; a JSONException skips binding.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

            try {
                JSONObject json = (JSONObject) o;
                accessToken = json.getString("access_token");
                bindAccount();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtils.show("绑定取消");
        }
    };

    /**
     * Shared by the WeChat and QQ flows. Which of the values read here get sent is decided by
     * loginType in bindAccount.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override

        public void onStart(SHARE_MEDIA platform) {

        }

        @Override

        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            accessToken = data.get("access_token");
            openId = data.get("openid");
            bindAccount();
        }

        @Override

        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancels are only reported with a toast, and no binding request is made.
            String result = t.getMessage();
            ToastUtils.show(result);
        }

        @Override

        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.show("取消了");
        }

    };
    // 分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            String result = throwable.getMessage();
            ToastUtils.show(result);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void showUserInfo(UserBean user) {

        // Replaces the user field, so later clicks use the refreshed bind flags.
        this.user = user;
        ImageLoadUtils.loadUserHead(ivHead, this.user.getHead(), this.user.getSex());
        tvNickName.setText(user.getNickname());

        // For each bind flag, 0 shows the *_pressed drawable and 1 the *_normal drawable; any
        // other value leaves the icon as it is.
        if (this.user.getIs_bind_wechat() == 0) {
            ivBindWeixin.setImageResource(R.drawable.bing_wechat_pressed);
        } else if (this.user.getIs_bind_wechat() == 1) {
            ivBindWeixin.setImageResource(R.drawable.bing_wechat_normal);
        }
        if (this.user.getIs_bind_phone() == 0) {
            ivBindPhone.setImageResource(R.drawable.phone_pressed);
        } else if (this.user.getIs_bind_phone() == 1) {
            ivBindPhone.setImageResource(R.drawable.phone_normal);
        }
        if (this.user.getIs_bind_qq() == 0) {
            ivBindQQ.setImageResource(R.drawable.qq_pressed);
        } else if (this.user.getIs_bind_qq() == 1) {
            ivBindQQ.setImageResource(R.drawable.qq_normal);
        }
        // Posted after every refresh. Its code is not 101, so this activity's own FamilyEvent
        // handler ignores it.
        EventBus.getDefault().post(new FamilyEvent(100003));

    }

    @Override
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    @Override
    public void onLogout() {
        // Steps run in order: open login, stop and suspend music, log out YouzanSDK, clear the
        // cached session, store "first" as false, and finally finish all activities.
        LoginActivity.start(getContext());
        MusicPlayer.getInstance().stop();
        MusicPlayer.getInstance().suspend();
        //清除有赞的数据
        YouzanSDK.userLogout(getContext());
        //清除用户数据
        SessionCache.clearUserData();
        SpUtils.putInternal("first", false);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void showShare(ShareBean shareInfo) {
        // The share card uses link, title and description; a thumbnail is attached only when the
        // image URL is non-empty. The panel offers only QQ and WeChat, and results go to
        // shareListener.
        UMWeb web = new UMWeb(shareInfo.getLink());
        web.setTitle(shareInfo.getTitle());
        if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
            UMImage image = new UMImage(this, shareInfo.getImgUrl());
            web.setThumb(image);
        }
        web.setDescription(shareInfo.getDesc());

        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN).setCallback(shareListener).open();
    }


    /**
     * 绑定米团
     */
    private void bindAccount() {
        // For example, "wechat" sends {type, openid, access_token} and "qq" sends {type,
        // access_token}; any other loginType sends only type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", loginType);
        if (loginType.equals("wechat")) {
            params.put("openid", openId);
            params.put("access_token", accessToken);
        } else if (loginType.equals("qq")) {
            params.put("access_token", accessToken);
        }
        ((UserPresenter) getPresenter()).bindLogin(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyEvent familyEvent) {
        // Code 101 carries the message passed to sendSms.
        if (familyEvent.getCode() == 101) {
            ((UserPresenter) getPresenter()).sendSms(familyEvent.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent userEvent) {
        // Code 102 hands the phone number and SMS code carried by the event to bindPhone; other
        // codes are ignored.
        if (userEvent.getCode() == 102) {
            ((UserPresenter) getPresenter()).bindPhone(userEvent.getPhone(), userEvent.getSms());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the @Subscribe
        // handlers run only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 11101 go to Tencent.onActivityResultData with qqListener; the
        // avatar checks below still run for every request.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }

        // 257: image picked, 259: image cropped
        if (requestCode == 257 && resultCode == RESULT_OK) {
            // Picked image: its Uri is handed to the picker for cropping, a new one when the
            // activity was recreated meanwhile.
            if (avatarUploader == null) {
                avatarUploader = new ImagePicker();
            }
            avatarUploader.cropImage(getActivity(), data.getData());
        } else if (requestCode == 259 && resultCode == RESULT_OK && avatarUploader != null) {
            // Cropped image: the preview is shown at once, before the server confirms. A recreated
            // activity has no picker holding the crop file, so there the result is ignored.
            // editUserHead then returns AliOSSBean credentials and the file is uploaded with them.
            Bitmap bitmap = avatarUploader.decodeResultBitmap(data);
            // The server calls that follow use the params built by ParamsBuilder, and the bitmap
            // is used here only for the preview.
            ivHead.setImageBitmap(bitmap);
            ApiFactory.create(ApiService.class)
                    .editUserHead(ParamsBuilder.create().build())
                    .compose(new LoadingObserver(this, false))
                    .subscribe(new SuccessCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // The success value is cast to AliOSSBean and passed on as the upload
                            // credentials.
                            uploadAvatar((AliOSSBean) result);
                        }
                    });
        }
    }

    private void uploadAvatar(AliOSSBean result) {
        // Reached only from the crop branch, which already checked that avatarUploader is not
        // null.
        avatarUploader.uploadToOss(result, UserSettingActivity.this);
    }


    @Override
    public void onSuccess(String tag, ResultBean resultBean) {
        // The base handling runs first; this override acts only on the "OSS" tag.
        super.onSuccess(tag, resultBean);
        switch (tag) {
            case "OSS":
                OSSResponseBean ossResponse = GsonUtils.parseJson(resultBean.getResult(), OSSResponseBean.class);
                if (SessionCache.getUser() != null) {
                    // The cached user is updated and then written back through setUser, so later
                    // SessionCache reads show the new avatar. The temporary photo file is deleted
                    // even when no user is cached.
                    SessionCache.getUser().setHead(ossResponse.getUrl());
                    SessionCache.setUser(SessionCache.getUser());
                }
                if (avatarUploader != null) {
                    avatarUploader.deletePhotoFile();
                }
                break;
        }
    }
}
