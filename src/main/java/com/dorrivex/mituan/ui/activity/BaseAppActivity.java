/*
 * Shared base for the app's activities. In onCreate it reports the app start to the push agent,
 * logs the class name and sends the user to login when no session user exists, unless the
 * activity's simple name is in the exclusion set. One ActionBarHelper over the ll_toolbar view is
 * created lazily, and the back, title, collect and device menu helpers all configure that same
 * helper. An optional ImagePicker is told when a result tagged "OSS" succeeds, and every resume
 * logs a page event.
 */
package com.dorrivex.mituan.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.ImagePicker;
import com.dorrivex.mituan.bean.EnumLogEvent;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.ui.flutter.FlutterNavigator;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.SessionCache;
import com.umeng.message.PushAgent;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseAppActivity<T extends IBasePresenter> extends BaseActivity<T> implements View.OnClickListener {
    /**
     * Matched against getClass().getSimpleName(), so any class with one of these simple names
     * skips the login check whatever its package. Renaming one of these activities silently drops
     * it from the exclusion.
     */
    static Set<String> excludedActivities = new HashSet<>();

    static {
        excludedActivities.add("StartActivity");
        excludedActivities.add("LoginActivity");
        excludedActivities.add("AgreementActivity");
        excludedActivities.add("LoginPhoneActivity");
        excludedActivities.add("LoginPhoneCodeActivity");
    }

    protected ActionBarHelper actionBarHelper;
    protected ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(getContext()).onAppStart();

        Logger2.log("CURR_ACTIVITY---", getClass().getSimpleName());

        // The check runs after super.onCreate, so this activity is still created. The login screen
        // is then started and ActivityStack.finishOthers is called with LoginActivity.
        if (!excludedActivities.contains(getClass().getSimpleName())) {
            if (SessionCache.getUser() == null) {
                LoginActivity.start(this);
                ActivityStack.getInstance().finishOthers(LoginActivity.class);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, and reports the inherited TAG as the page.
        AliyunLogUtils.logEvent(EnumLogEvent.onPageResume, ParamsBuilder.create().add("page", TAG).build());
    }

    /**
     * 确保 ActionBar 被初始化
     */
    protected void ensureActionBar() {
        // The helper looks up ll_toolbar in the current content view, so call this only after the
        // layout is set. Later calls reuse the same helper, so the menus set by the different
        // helper methods land on one toolbar.
        if (null == actionBarHelper) {
            actionBarHelper = new ActionBarHelper(this, findViewById(R.id.ll_toolbar));
        }
    }

    /**
     * 有收藏的界面返回按钮
     */
    protected void initCollectBackButton() {
        if (null == actionBarHelper) {
            actionBarHelper = new ActionBarHelper(this, findViewById(R.id.ll_toolbar));
        }
        actionBarHelper.setRightMenu(R.drawable.ic_collect_back, this::onCollectBackClick);
    }

    private void onCollectBackClick(View v) {
        finish();
    }

    /**
     * 返回按钮
     */
    protected void initBackButton() {
        ensureActionBar();
        actionBarHelper.setLeftMenu(R.drawable.ic_back_new, this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 设备菜单
     */
    protected void setupDeviceMenu(int resId) {

        // initBackButton creates the helper and the back button, and the next line replaces that
        // button's listener with onDeviceBackClick.
        initBackButton();

        actionBarHelper.setLeftMenu(R.drawable.ic_back_new, this::onDeviceBackClick);
        // Shows the right menu only while at least one device is bound, and sets this again after
        // the icon is assigned.
        actionBarHelper.setRightMenuVisible(DeviceManager.getInstance().getDeviceBeans().size() != 0);

        actionBarHelper.setRightMenu(resId, this::onDeviceMenuClick);

        actionBarHelper.setRightMenuVisible(DeviceManager.getInstance().getDeviceBeans().size() != 0);
    }

    private void onDeviceBackClick(View v) {
        finish();
    }

    private void onDeviceMenuClick(View v) {
        // Two checks run before the download queue opens. With no bound device, or with none
        // online, each shows a toast and stops.
        if (DeviceManager.getInstance().getDeviceBeans().size() == 0) {
            ToastUtils.show("暂未绑定设备");
            return;
        }
        if (!DeviceManager.getInstance().isAnyDeviceOnline()) {
            ToastUtils.show(getContext().getString(R.string.str_device_offline_tips));
            return;
        }
        // The queue opens from the press-scale animation's callback, with child_id 0 in the JSON
        // parameters.
        AnimationHelper.pressScale(actionBarHelper.getRightMenuIcon(), this::openDownloadQueue);
    }

    private void openDownloadQueue() {
        FlutterNavigator.startFlutterWithParams(getActivity(), "https://flutter.app.example/downloadQueue", ParamsBuilder.create().add("child_id", 0).buildJson());
    }

    /**
     * 标题样式的返回按钮
     *
     * @param title 标题
     */
    protected void setTitle(String title) {
        if (null == actionBarHelper) {
            actionBarHelper = new ActionBarHelper(this, findViewById(R.id.ll_toolbar));
        }
        actionBarHelper.setLeftMenu(R.drawable.ic_back_new, this::onTitleBackClick);
        // Draws the title at size 20 in the opaque ARGB color 0xff414141 with the default
        // typeface.
        actionBarHelper.setTitleStyle(title, 20, 0xff414141, Typeface.DEFAULT);
    }

    private void onTitleBackClick(View v) {
        finish();
    }

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    protected void initImagePicker() {
        // Created lazily. Until this is called, a successful "OSS" result in onSuccess has no
        // picker to notify.
        if (null == imagePicker) {
            imagePicker = new ImagePicker();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <T> void onSuccess(String tag, ResultBean<T> bean) {
        super.onSuccess(tag, bean);
        // Only the "OSS" tag gets extra handling here, after the base class has handled every tag.
        switch (tag) {
            case "OSS":
                if (null != imagePicker) imagePicker.onUploadSuccess();
                break;
        }
    }

    @Override
    public void onApiFail(String tag, ApiException e) {
        // Only the "OSS" tag shows a toast, the avatar-upload failure message. Other tags produce
        // nothing from this method.
        switch (tag) {
            case "OSS":
                ToastUtils.show("上传头像失败");
                break;
        }
    }
}
