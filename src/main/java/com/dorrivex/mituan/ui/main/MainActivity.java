/*
 * Main screen: a non-swiping pager with one fragment per MainTabEnum value, kept in step with a
 * bottom CommonTabLayout, plus a mini player bar and an overlay container for firmware progress.
 * initialize builds tabs and fragments in ordinal order and starts the config, update and device
 * work. It then picks the first tab from a deep link, from the first-launch rule, or from the
 * main_tab extra. Tab changes go through selectTab or onTabSelect, which gate index 3 behind login
 * and keep the pager, title sizes and player bar in step. Server replies arrive in onSuccess, bus
 * codes in onEvent and device updates in onDeviceStateChanged.
 */
package com.dorrivex.mituan.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.reflect.TypeToken;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.base.FragmentBasePagerAdapter;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.PermissionUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.NoScrollViewPager;
import com.dorrivex.baselibrary.widget.StringUtil;
import com.dorrivex.mituan.R;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.app.ShareListener;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.PlayerCallback;
import com.dorrivex.mituan.audio.SleepTimer;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumLogEvent;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.bean.MessageCountBean;
import com.dorrivex.mituan.bean.PgyerBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.TabEntityBean;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.event.MainEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.ui.MiniPlayer;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.family.home.FamilyFragment;
import com.dorrivex.mituan.ui.fragment.FirmwareUpdatePanel;
import com.dorrivex.mituan.ui.fragment.ShoppingFragment;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.play.home.HomeFragment;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.utils.UpdateChecker;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseAppActivity implements com.flyco.tablayout.listener.OnTabSelectListener
        , MainContract.Display, DeviceManager.DeviceStateListener {

    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    /**
     * Built in initialize over rl_play_control, toggled by setPlayControlVisible and
     * updatePlayControl, and released in onDestroy.
     */
    MiniPlayer playControl;
    @BindView(R.id.rl_play_control)
    RelativeLayout rl_play_control;

    /**
     * Created on the first firmware-update device event and reused for every later one.
     */
    FirmwareUpdatePanel firmwareUpdate;

    private MainTabEnum[] tabs;
    private boolean shouldRefresh = true;
    private boolean isFirst = true;
    private long lastBackTime = 0;
    /**
     * The time window in which a second back press exits; see dispatchKeyEvent.
     */
    private static int EXIT_INTERVAL_MS = 5000;
    private FragmentBasePagerAdapter pagerAdapter;

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public MainPresenter newPresenter() {
        return new MainPresenter();
    }

    /**
     * The refresh extra is read only in onNewIntent, never in initialize.
     */
    public static void startWithRefresh(Context context, boolean refresh) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("refresh", refresh));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Passes the tab as its ordinal; initialize and onNewIntent read it back from main_tab, with 0
     * as the default.
     */
    public static void startWithTab(Context context, MainTabEnum tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("main_tab", tab.ordinal());
        context.startActivity(intent);
    }

    @Override
    protected void initialize() {

        // If the storage permission is denied, the user is sent to the app settings screen;
        // granting needs no further step.
        PermissionUtils.requestPermissions(this, PermissionUtils.storagePermissions, "使用本应用需要打开存储权限，请开启",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {
                        PermissionUtils.openAppSettings(getActivity());
                    }
                });

        StatusBarUtil.setStatusBarColor(this, 0);
        MusicPlayer.init(getApplicationContext());
        playControl = new MiniPlayer(this, rl_play_control);


        tabs = MainTabEnum.values();
        // createFragments fills each slot by the constant's ordinal, and tabData below is built in
        // the same enum order, so pager page i and tab i refer to the same MainTabEnum entry.
        pagerAdapter = new FragmentBasePagerAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every fragment alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabData = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            tabData.add(new TabEntityBean(tabs[i].getTitle(), tabs[i].getSelectResId(), tabs[i].getUnSelectResId()));
        }

        mTabLayout.setTabData(tabData);

        setShouldRefresh(true);
        mTabLayout.setOnTabSelectListener(this);

        ((MainPresenter) getPresenter()).loadAppConfig();

        DeviceManager.getInstance().initPushListener();
        //处理 deepLink；首次启动且已登录时默认进入 TAB_TYPE_MINE
        boolean firstLaunch = (boolean) SpUtils.getInternal("first", true);
        // A deep link wins when it selected a tab. Otherwise, the first start with a logged-in
        // user opens TAB_TYPE_MINE and clears the first flag. The flag is cleared only here, so a
        // logged-out first start leaves it true and the rule applies on a later logged-in start.
        if (handleDeepLink() == 0) {
            if (firstLaunch && SessionCache.getUser() != null) {
                SpUtils.putInternal("first", false);
                selectTab(MainTabEnum.TAB_TYPE_MINE.ordinal());
            } else {
                selectTab(getIntent().getIntExtra("main_tab", 0));
            }
        }

        if (SessionCache.getUser() != null) {
            ((MainPresenter) getPresenter()).loadUnreadCount();
        }
        UpdateChecker.checkUpdate(this);

        ApiClient.getInstance().fetchGlobalConfig(this);
        ApiClient.getInstance().fetchErrorCode(this);
        // Applies the last stored error-code map at once; the reply to fetchErrorCode reaches
        // onSuccess later and is applied again there.
        applyConfig((String) SpUtils.getInternal("error_tips", ""));

        // Removed again in onDestroy.
        DeviceManager.getInstance().addDeviceListener(this);

        ApiClient.getInstance().registerUmengToken(this);
    }


    /**
     * Returns 1 when the link's index parameter selected a tab and 0 otherwise, so callers fall
     * back to the main_tab extra. Example: index=TAB_TYPE_SHOP selects that constant's ordinal,
     * and text that StringUtil.isInteger accepts is used directly as a position. An unknown name
     * makes valueOf throw, which sets -1 and returns 0.
     */
    private int handleDeepLink() {
        Uri uri = getIntent().getData();//跳转页面到deeplink加上tab的key
        if (uri != null) {
            String indexStr = uri.getQueryParameter("index");
            if (!TextUtils.isEmpty(indexStr)) {
                if (!StringUtil.isInteger(indexStr)) {
                    int index;
                    try {
                        index = MainTabEnum.valueOf(indexStr).ordinal();
                    } catch (IllegalArgumentException e) {
                        index = -1;
                    }
                    if (index == -1) return 0;
                    selectTab(index);
                } else {
                    selectTab(Integer.valueOf(indexStr));
                }
                return 1;
            }
        }
        return 0;
    }

    /**
     * Each slot is filled by the constant's ordinal rather than by the loop index.
     */
    public BaseFragment[] createFragments() {
        BaseFragment[] fs = new BaseFragment[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            switch (tabs[i]) {
                case TAB_TYPE_HOME:
                    fs[tabs[i].ordinal()] = new HomeFragment();
                    break;
                case TAB_TYPE_FOUND:
                    fs[tabs[i].ordinal()] = new TabDiscoverFragment();
                    break;
                case TAB_TYPE_SHOP:
                    fs[tabs[i].ordinal()] = new ShoppingFragment();
                    break;
                case TAB_TYPE_MINE:
                    fs[tabs[i].ordinal()] = new FamilyFragment();
                    break;
                default:
                    break;
            }
        }

        return fs;
    }

    @Override
    public void onSuccess(String action, ResultBean bean) {
        super.onSuccess(action, bean);
        if ("apiv2/app/check".equals(action)) {
            PgyerBean versionInfo = JsonUtils.fromJson(bean.getResult(), PgyerBean.class);
            if (versionInfo != null) {
                if (Integer.valueOf(versionInfo.getBuildVersionNo()) > AppUtils.getVersionCode(getContext())) {
                    UIData builder = UIData.create();
                    builder.setTitle("版本更新");
                    builder.setContent("有新版本可以下载");
                    builder.setDownloadUrl(versionInfo.getDownloadURL());
                    com.allenliu.versionchecklib.v2.builder.DownloadBuilder downloadBuilder = com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance().downloadOnly(builder);
                    downloadBuilder.setShowDownloadingDialog(true);
                    downloadBuilder.setSilentDownload(false);
                    downloadBuilder.setShowNotification(true);
                    downloadBuilder.setForceRedownload(true);

                    downloadBuilder.executeMission(this);


                }
            }

        } else if ("platform-globalconfig/client-version".equals(action)) {
            UpdateChecker.handleUpdate(this, false, bean.getResult());
        } else if ("platform-globalconfig/error-code".equals(action)) {
            // Only a non-empty result is persisted, so an empty reply keeps the stored map;
            // applyConfig also ignores empty text.
            if (!TextUtils.isEmpty(bean.getResult())) {
                SpUtils.putInternal("error_tips", bean.getResult());
            }
            applyConfig(bean.getResult());
        }
    }

    /**
     * Parses a JSON object into a String-to-String map. The TypeToken subclass carries the generic
     * type to Gson, which Map.class alone could not do. Empty text leaves the app's params
     * untouched.
     */
    public void applyConfig(String configJs) {
        if (TextUtils.isEmpty(configJs)) return;
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> errorConfig = (Map<String, String>) JsonUtils.fromJson(configJs, mapType);
        App.getAppInstance().setParams(errorConfig);
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For a back key press, one more than EXIT_INTERVAL_MS after the last only records the
        // time and shows a toast, while one within the window suspends audio and finishes.
        // Example: presses at 0 s and 3 s exit, while presses at 0 s and 6 s toast twice.
        // lastBackTime starts at 0, so the first press always toasts. The menu key is consumed
        // without action.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //两次退出
            if ((System.currentTimeMillis() - lastBackTime) > EXIT_INTERVAL_MS) {
                lastBackTime = System.currentTimeMillis();
                ToastUtils.show("再按一次，退出应用！");
                return true;
            }
            //先清空音频资源
            MusicPlayer.getInstance().suspend();
            finish();

            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setPlayControlVisible(boolean visible) {
        playControl.setLayoutVisible(visible);
    }

    /**
     * Positions past the last tab fall back to 0; for example, 7 with four tabs becomes 0. For
     * index 3 without a logged-in user, a launch intent naming tab 3 is stored and login opens
     * instead of the tab switching.
     */
    public void selectTab(int position) {
        if (position > mTabLayout.getTabCount() - 1) position = 0;
        if (position == 3 && SessionCache.getUser() == null) {
            App.getAppInstance().setLaunchIntent(new Intent(this, MainActivity.class).putExtra("main_tab", position));
            LoginActivity.start(getContext());
        } else {
            mTabLayout.setCurrentTab(position);
            onTabSelect(position);
        }

    }

    /**
     * This is also the tab bar's selection callback and applies the same bounds and login rules as
     * selectTab. A refused tab 3 resets the bar to the pager's current page, so the highlight does
     * not move. On success it switches the page, sizes the selected title 17 and the rest 16, and
     * shows the player bar only on page 0. On page 0 it also sets the current device id again to
     * its present value.
     */
    @Override
    public void onTabSelect(int position) {
        if (position > mTabLayout.getTabCount() - 1) position = 0;
        if (position == 3 && SessionCache.getUser() == null) {
            App.getAppInstance().setLaunchIntent(new Intent(this, MainActivity.class).putExtra("main_tab", position));
            LoginActivity.start(getContext());
            mTabLayout.setCurrentTab(mViewPager.getCurrentItem());
        } else {
            mViewPager.setCurrentItem(position);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                if (i == position) {
                    mTabLayout.getTitleView(position).setTextSize(17);
                } else {
                    mTabLayout.getTitleView(i).setTextSize(16);
                }
            }

            if (position == 0) {
                setPlayControlVisible(true);
                setShouldRefresh(shouldRefresh);
                DeviceManager.getInstance().setCurrentDeviceId(DeviceManager.getInstance().getCurrentDeviceId());
            } else {
                setPlayControlVisible(false);
            }
        }

    }


    @Override
    public void showShare(ShareBean bean) {
        UMWeb umWeb = new UMWeb(bean.getLink());
        umWeb.setTitle(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            umWeb.setThumb(new UMImage(getContext(), bean.getImgUrl()));
        }
        umWeb.setDescription(bean.getDesc());


        new ShareAction(getActivity())
                .withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .setCallback(new ShareListener())//回调监听器
                .share();
    }

    @Override
    public void showMessageCount(MessageCountBean data) {
    }

    @Override
    public void clearMessageCount() {
        // Runs after the user info reloads, and calls onUserReloaded on every registered player callback.
        for (PlayerCallback callback : MusicPlayer.getInstance().getCallbacks()) {
            callback.onUserReloaded();
        }
    }

    @Override
    public void onTabReselect(int count) {
    }

    /**
     * Runs on the main thread because the branches touch views and start requests. Codes not
     * listed are ignored, and the unread-count request runs only with a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainEvent event) {
        switch (event.getCode()) {
            case 118:
                ((MainPresenter) getPresenter()).loadShareInfo("invite", event.getMessage());
                break;
            case 131:
                ((MainPresenter) getPresenter()).loadUserInfo();
                break;

            case 1000023:
                if (SessionCache.getUser() != null)
                    ((MainPresenter) getPresenter()).loadUnreadCount();
                break;

            case 1000027:
                // Shows or hides the dot on the tab at the event's MainTabEnum ordinal.
                if (event.isShow()) {
                    mTabLayout.showDot(event.getTab().ordinal());
                } else {
                    mTabLayout.hideMsg(event.getTab().ordinal());
                }
                break;

            case 147:
                BleManager.getInstance().connect(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        AliyunLogUtils.logEvent(EnumLogEvent.onstart, ParamsBuilder.getInstance().build());
    }


    public LinearLayout getBottomLayout() {
        return llBottom;
    }

    public void updatePlayControl(String imgUrl, boolean visiable) {
        // The bar can show only on page 0; on any other page a request to show it becomes false.
        boolean canShow = visiable && mViewPager.getCurrentItem() == 0;
        playControl.updateVisibility(imgUrl, canShow);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes the later getIntent calls, including those in handleDeepLink, see this new intent
        // instead of the one that launched the activity.
        setIntent(intent);

        if (handleDeepLink() == 0) {
            selectTab(getIntent().getIntExtra("main_tab", 0));

            // The refresh extra takes effect only when no deep link picked a tab; it then
            // re-initialises the push listener and posts two events.
            if (intent.getBooleanExtra("refresh", false)) {
                DeviceManager.getInstance().initPushListener();
                org.greenrobot.eventbus.EventBus.getDefault().post(new IndexEvent(134));
                org.greenrobot.eventbus.EventBus.getDefault().post(new PhoneEvent(96));
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the toast, timer, device manager, bus registration and player bar, and removes
        // this activity as a device listener.
        ToastUtils.cancel();
        SleepTimer.getInstance().cancelTimer();
        DeviceManager.getInstance().release();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        playControl.release();
        DeviceManager.getInstance().removeDeviceListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards the result to the fragment on the current page; any exception from that
            // lookup or call is only printed.
            pagerAdapter.getFragments()[mViewPager.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType type, String deviceId, DeviceInfoBean info, String content) {
        // Only firmware-update events are handled. The overlay is made visible, and the panel is
        // created and attached on the first event and refreshed on later ones. Nothing here hides
        // the overlay again.
        switch (type) {


            case AUDIO_ACT_FIRM_UPDATE:
                fl_container.setVisibility(View.VISIBLE);
                if (firmwareUpdate == null) {
                    firmwareUpdate = new FirmwareUpdatePanel(this, fl_container);
                    firmwareUpdate.attach();
                } else {
                    firmwareUpdate.refresh();
                }

                break;
            default:
                break;
        }
    }
}
