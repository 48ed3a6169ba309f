/*
 * Runs the about screen: it shows the installed version name and sets up a back button. It sends
 * four taps to an update check, a help web page, the agreement screen or a privacy web page. On
 * start it asks UserPresenter for the app config, and for user info only when SessionCache holds a
 * user; the presenter's callbacks fill the config and user fields. Responses tagged for the two
 * update endpoints arrive in onSuccess, which either starts a download dialog or shows a toast
 * saying the app is current.
 */
package com.dorrivex.mituan.ui.user.center.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.bean.PgyerBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.activity.ActionBarHelper;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.activity.WebViewActivity;
import com.dorrivex.mituan.ui.user.center.agreement.AgreementActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.utils.UpdateChecker;

/**
 * 关于页面：版本信息、检查更新、帮助与协议
 */
public class AboutDodoroActivity extends BaseAppActivity implements View.OnClickListener, UserSettingContract.View2 {

    /**
     * Filled by AboutDodoroActivity_ViewBinding, which needs this field to be non-private so it
     * can assign and later null it.
     */
    @BindView(R.id.tv_version)
    TextView tv_version;
    ActionBarHelper titleBar;

    /**
     * Both fields stay null until the presenter calls showUserInfo or setConfig; config is read on
     * every help or privacy tap.
     */
    private UserBean user;
    private ConfigBean config;

    /**
     * Starts the screen with no extras, because it loads everything it needs itself in initialize.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutDodoroActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_dodoro;
    }

    /**
     * The generated binding sends taps here from all four views; the switch picks the action by
     * view id.
     */
    @OnClick({R.id.tv_update, R.id.tv_help, R.id.tv_user_protocol, R.id.tv_private})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                UpdateChecker.checkUpdate(this);
                break;
            case R.id.tv_help:
                // Until the config response arrives, config is null and the web page opens with an
                // empty URL instead of failing.
                WebViewActivity.start(getContext(), config != null ? config.getHELP() : "", "帮助说明");
                break;
            case R.id.tv_user_protocol:
                AgreementActivity.start(getContext());
                break;
            case R.id.tv_private:
                WebViewActivity.start(getContext(), config != null ? config.getPRIVATE_POLICY() : "", "隐私政策");
                break;
        }
    }


    @Override
    protected void initialize() {
        StatusBarUtil.setStatusBarLightModeWithNoSupport(this, getResources().getColor(R.color.colorWhite));
        setStatusBarLightMode();
        tv_version.setText("当前版本 " + AppUtils.getVersionName(this));
        titleBar = new ActionBarHelper(this, findViewById(R.id.ll_toolbar));
        titleBar.setLeftMenu(R.drawable.ic_back_new, this::onBackClick);

        // The cast in the lines below depends on createPresenter returning a UserPresenter; the
        // config request is sent whether or not a user is cached.
        user = SessionCache.getUser();

        if (user != null) {
            ((UserPresenter) getPresenter()).loadUserInfo();
        }
        ((UserPresenter) getPresenter()).loadConfig();

    }


    // 标题栏左侧按钮点击时触发
    private void onBackClick(View v) {
        finish();
    }

    /**
     * Delegates to newPresenter, so the presenter this screen works with is always a
     * UserPresenter.
     */
    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public UserPresenter newPresenter() {
        return new UserPresenter();
    }

    @Override
    public void showUserInfo(UserBean user) {
        this.user = user;
    }

    @Override
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Opens login first, then stops and suspends playback, wipes stored preferences and finishes
     * every activity in the stack, which includes this one.
     */
    @Override
    public void onLogout() {
        LoginActivity.start(this.getContext());
        //清除播放状态
        MusicPlayer.getInstance().stop();
        MusicPlayer.getInstance().suspend();
        SpUtils.clear();
        // Written after SpUtils.clear so the wipe does not remove it.
        SpUtils.putInternal("first", false);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onSuccess(String tag, ResultBean bean) {
        super.onSuccess(tag, bean);

        switch (tag) {
            case "apiv2/app/check":
                //蒲公英检测更新
                PgyerBean pgyerBean = JsonUtils.fromJson(bean.getResult(), PgyerBean.class);

                // A null parse result also leads to the toast; otherwise the server build number
                // is parsed as an integer and compared with the installed version code, e.g. build
                // 12 against installed 11 opens the dialog, while 11 or lower shows the toast.
                if (pgyerBean != null && Integer.valueOf(pgyerBean.getBuildVersionNo()) > AppUtils.getVersionCode(getContext())) {
                    UIData generalBuilder = UIData.create();
                    generalBuilder.setTitle("版本更新");
                    generalBuilder.setContent("有新版本可以下载");
                    generalBuilder.setDownloadUrl(pgyerBean.getDownloadURL());

                    // Uses the version-check library in download-only mode, with the update
                    // dialog, a progress dialog and a notification, and a fresh download forced
                    // each time.
                    com.allenliu.versionchecklib.v2.builder.DownloadBuilder downloadBuilder =
                            com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance().downloadOnly(generalBuilder);
                    downloadBuilder.setShowDownloadingDialog(true);
                    downloadBuilder.setSilentDownload(false);
                    downloadBuilder.setShowNotification(true);
                    downloadBuilder.setForceRedownload(true);
                    downloadBuilder.executeMission(this);


                } else {
                    ToastUtils.show("已是最新版本！");
                }

                break;
            case "platform-globalconfig/client-version":
                //平台更新检查 版本
                if (!UpdateChecker.handleUpdate(this, true, bean.getResult())) {
                    ToastUtils.show("已是最新版本！");
                }

                break;
        }
    }

    @Override
    public void showShare(ShareBean share) {

    }

}
