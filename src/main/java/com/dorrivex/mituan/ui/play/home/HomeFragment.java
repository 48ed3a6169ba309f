/*
 * Hosts the home screen: a horizontal tab row above a pager whose first page is the phone player
 * and whose later pages are one per bound device. Device lists come from IndexPresenter through
 * showDevices, which rebuilds the pager pages, the tab list and DeviceManager's device caches
 * together, so that tab index i and page index i name the same entry. Selecting a page or a tab
 * sets DeviceManager's current device id, with an empty id standing for the phone. Device pushes,
 * player state changes and DeviceManager events all end in a tab redraw, and an offline event can
 * send the pager back to the phone page.
 */
package com.dorrivex.mituan.ui.play.home;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.base.BaseFragmentPagerAdapter;
import com.dorrivex.baselibrary.base.BaseLazyFragment;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.widget.NoScrollViewPager;
import com.dorrivex.baselibrary.widget.banner.Banner;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.audio.EmptyPlayerCallback;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.DeviceCallbackBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.activity.ActionBarHelper;
import com.dorrivex.mituan.ui.adapter.HomeTabAdapter;
import com.dorrivex.mituan.ui.dialog.devicecontrol.DeviceControlDialogLauncher;
import com.dorrivex.mituan.ui.play.device.DeviceFragment;
import com.dorrivex.mituan.ui.play.device.DevicePresenter;
import com.dorrivex.mituan.ui.play.phone.PhoneFragment;
import com.dorrivex.mituan.ui.play.search.SearchMActivity;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.dialog.TabChangetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseLazyFragment implements DeviceManager.DeviceStateListener, IndexContract.Display {

    @BindView(R.id.ll_toolbar)
    LinearLayout ll_roolbar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mCollapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.recyclerview_tab)
    RecyclerView recyclerview_tab;
    ActionBarHelper actionBarHelper;

    private BaseFragmentPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;

    private HomeTabAdapter tabAdapter;
    /**
     * Kept so showDevices can change the banner's top margin as the tab row appears or hides.
     */
    private CollapsingToolbarLayout.LayoutParams bannerParams;
    private PhoneFragment phoneFragment;

    /**
     * Forwards every LinkKit push to DeviceManager's push listener; shouldHandle accepts all
     * connections and topics, and connection state changes are ignored. Registered in
     * initEventAndData and removed in onDestroy.
     */
    IConnectNotifyListener connectListener = new IConnectNotifyListener() {
        @Override
        public void onNotify(String connectId, String topic, AMessage aMessage) {
            DeviceManager.getInstance().getPushListener().onNotify(connectId, topic, aMessage);
        }

        @Override
        public boolean shouldHandle(String connectId, String topic) {
            return true;
        }

        @Override
        public void onConnectStateChange(String connectId, ConnectState connectState) {
        }
    };

    /**
     * Redraws the tabs on each MusicPlayer playback state change; it is added at the end of
     * initEventAndData and removed in onDestroy.
     */
    EmptyPlayerCallback playbackListener = new EmptyPlayerCallback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public IBasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Order matters here: the pager's page-change listener is attached before tabAdapter is
     * created, which is why that listener checks tabAdapter for null. The push and player
     * listeners are registered last, once the tabs exist. The pager holds only the phone page
     * until showDevices runs.
     */
    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        com.mirkowu.statusbarutil.StatusBarUtil.setStatusBarPadding(getContext(), mToolbar);
        bannerParams = (CollapsingToolbarLayout.LayoutParams) mBanner.getLayoutParams();
        // The first top margin is the action bar height plus 10dp, the value used when there is no
        // tab row; showDevices switches it to plus 48dp when tabs are shown.
        bannerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.actionbarSize) + DensityUtils.dp2px(mContext, 10.0F);
        actionBarHelper = new ActionBarHelper(getContext(), ll_roolbar);
        actionBarHelper.setLeftMenu(R.drawable.ic_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started through the callback handed to pressScale, not
                // directly from the click.
                AnimationHelper.pressScale(actionBarHelper.getLeftMenuIcon(), () -> startSearch());
            }

            private void startSearch() {
                SearchMActivity.start(getContext());
            }
        });
        fragments = new ArrayList<>();
        phoneFragment = PhoneFragment.newInstance();
        fragments.add(phoneFragment);
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (tabAdapter != null) {
                    // Page 0 is the phone, stored as an empty device id; any other page takes the
                    // device of the tab at the same index, which relies on showDevices putting a
                    // placeholder at tab 0.
                    DeviceManager.getInstance().setCurrentDeviceId(i == 0 ? "" : tabAdapter.getItem(i).getDevice());
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Setting the offscreen limit to the page count keeps every page alive instead of
        // recreating it; showDevices resets the limit after each rebuild.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        recyclerview_tab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new HomeTabAdapter();
        recyclerview_tab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> onTabClicked(adapter, view, position));
        LinkKit.getInstance().registerOnPushListener(connectListener);
        MusicPlayer.getInstance().addCallback(playbackListener);
    }

    /**
     * Tab 0 selects the phone and shows a notice only when the pager is on a device page. A device
     * tab pauses phone playback first. An online device becomes current: tapping the tab of the
     * page already shown opens the control dialog, and otherwise a notice is shown and the pager
     * moves there. An offline device only opens the control dialog, leaving the page and the
     * current device id unchanged.
     */
    private void onTabClicked(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            DeviceManager.getInstance().setCurrentDeviceId("");
            if (mViewPager.getCurrentItem() != 0) {
                TabChangetDialog.newInstance().showDialog(true,
                        null,
                        "你现在正在\n手机上使用\nDodoroAPP",
                        getFragmentManager());
                // Moving the page also fires onPageSelected, which sets the empty id again and
                // redraws the tabs.
                mViewPager.setCurrentItem(position, true);
            }
        } else {
            MusicPlayer.getInstance().pause();
            if (DeviceManager.getInstance().isDeviceOnline(tabAdapter.getItem(position).getDevice())) {
                DeviceManager.getInstance().setCurrentDeviceId(tabAdapter.getItem(position).getDevice());
                if (mViewPager.getCurrentItem() == position) {
                    DeviceControlDialogLauncher.show(getFragmentManager(), tabAdapter.getItem(position).getDevice(), tabAdapter.getItem(position).getId());
                } else {
                    TabChangetDialog.newInstance().showDialog(false,
                            null,
                            "你现在可以控制" + tabAdapter.getItem(position).getChild_name() + "的互动笔了",
                            getFragmentManager());
                    mViewPager.setCurrentItem(position, true);
                }
            } else {
                DeviceControlDialogLauncher.show(getFragmentManager(), tabAdapter.getItem(position).getDevice(), tabAdapter.getItem(position).getId());
            }
        }
    }

    @Override
    public void onResume() {
        // Registers before the base onResume runs; onUserVisible registers the same listener as
        // well, so it can be added on both paths.
        DeviceManager.getInstance().addDeviceListener(this);
        super.onResume();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        DeviceManager.getInstance().addDeviceListener(this);
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
        // Visibility is passed only to the page currently shown; the size check guards a current
        // index past the end of the page list.
        if (fragments != null && fragments.size() > mViewPager.getCurrentItem()) {
            ((BaseLazyFragment) fragments.get(mViewPager.getCurrentItem())).onUserVisible();
        }
        // When DeviceManager's last event was the first device coming online, the device list is
        // fetched again so that device gets its tab.
        if (DeviceManager.getInstance().getLastEvent() != null && DeviceManager
                .getInstance()
                .getLastEvent().eventType == DeviceEventType.FIRST_DEVICE_ONLINE) {
            lazyLoad();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        DeviceManager.getInstance().removeDeviceListener(this);
        if (fragments != null && fragments.size() > mViewPager.getCurrentItem()) {
            ((BaseLazyFragment) fragments.get(mViewPager.getCurrentItem())).onUserInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A logged-in user's device list is requested with showLoading set to false; with no user, an
     * empty list is shown directly, leaving only the phone page.
     */
    @Override
    protected void lazyLoad() {
        if (SessionCache.getUser() != null) {
            ((IndexPresenter) getPresenter()).loadDevices(false);
        } else {
            showDevices(new ArrayList<DeviceBean>());
        }
    }

    public IndexPresenter buildPresenter() {
        return new IndexPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayer.getInstance().removeCallback(playbackListener);
        EventBus.getDefault().unregister(this);
        LinkKit.getInstance().unRegisterOnPushListener(connectListener);
    }

    @Override
    public void showDevices(List<DeviceBean> deviceBeans) {
        // DeviceManager's bean and info caches and the page list are emptied first and then
        // refilled from deviceBeans, so no entry from an earlier list survives a reload.
        DeviceManager.getInstance().getDeviceBeans().clear();
        DeviceManager.getInstance().getDeviceInfos().clear();
        fragments.clear();
        // Tabs are shown only when at least one device exists; a null or empty list takes the else
        // branch and keeps just the phone page.
        if (deviceBeans != null && deviceBeans.size() > 0) {
            recyclerview_tab.setVisibility(View.VISIBLE);
            bannerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.actionbarSize) + DensityUtils
                    .dp2px(getContext(), 48.0F);
            fragments.add(phoneFragment);
            for (DeviceBean deviceBean : deviceBeans) {
                DeviceManager.getInstance().putDeviceBean(deviceBean);
                // Each device is first recorded with the status from the list. For an online
                // device, a detail request later passes the parsed info to updateDeviceInfo again,
                // possibly after this method returns. valueOf throws IllegalArgumentException for
                // a status that names no EnumDeviceStatus constant.
                DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.ALL,
                        new DeviceInfoBean(deviceBean.getDevice(), EnumDeviceStatus.valueOf(deviceBean.getStatus())),
                        "");
                if (EnumDeviceStatus.ONLINE == EnumDeviceStatus.valueOf(deviceBean.getStatus())) {
                    ApiFactory.create(ApiService.class)
                            .deviceInfo(deviceBean.getDevice())
                            .compose(new LoadingObserver(HomeFragment.this, false))
                            .subscribe(new SuccessCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    onDeviceInfoLoaded((DeviceCallbackBean) result);
                                }

                                public void onDeviceInfoLoaded(DeviceCallbackBean deviceCallbackBean) {
                                    DeviceInfoBean deviceInfoBean = DevicePresenter.parseDeviceInfo(deviceCallbackBean);
                                    DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.ALL, deviceInfoBean, "");
                                }
                            });
                }
                fragments.add(DeviceFragment.newInstance(deviceBean.getDevice()));
            }
            pagerAdapter.notifyDataSetChanged();
            mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            // The placeholder is added after the loop so it is never registered as a device; it
            // makes tab 0 the phone tab and lines tabs up with pages. For example, devices A and B
            // give tabs [placeholder, A, B] and pages [phone, A, B]. This changes the caller's
            // list.
            deviceBeans.add(0, new DeviceBean());
            tabAdapter.setNewData(deviceBeans);
        } else {
            recyclerview_tab.setVisibility(View.GONE);
            bannerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.actionbarSize) + DensityUtils.dp2px(mContext, 10.0F);
            fragments.add(phoneFragment);
            pagerAdapter.notifyDataSetChanged();
            mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabAdapter.setNewData(new ArrayList<DeviceBean>());
        }
        mViewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexEvent event) {
        // Only IndexEvent code 134 is handled, and it reloads in the same way as lazyLoad.
        if (event.getCode() == 134) {
            if (SessionCache.getUser() != null) {
                ((IndexPresenter) getPresenter()).loadDevices(false);
            } else {
                showDevices(new ArrayList<DeviceBean>());
            }
        }
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType deviceEventType, String deviceId, DeviceInfoBean deviceInfoBean, String powerAlert) {
        switch (deviceEventType) {
            case ALL:
                if (tabAdapter != null)
                    tabAdapter.notifyDataSetChanged();
                break;
            case AUDIO_ONLINE_NOTICE:
                // A device coming online has its details fetched; the tab redraw below runs at
                // once, before this request answers.
                ApiFactory.create(ApiService.class)
                        .deviceInfo(deviceId)
                        .compose(new LoadingObserver(HomeFragment.this, false))
                        .subscribe(new SuccessCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                onDeviceInfoLoaded((DeviceCallbackBean) result);
                            }

                            public void onDeviceInfoLoaded(DeviceCallbackBean deviceCallbackBean) {
                                DeviceInfoBean deviceInfoBean = DevicePresenter.parseDeviceInfo(deviceCallbackBean);
                                DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.ALL, deviceInfoBean, "");
                            }
                        });
                // falls through to refresh the tabs
            case AUDIO_ACT_PLAY:
            case AUDIO_ACT_PAUSE:
            case AUDIO_ACT_REQ_RTC:
            case AUDIO_ACT_REPOART_STOP:
                if (tabAdapter != null)
                    tabAdapter.notifyDataSetChanged();
                break;
            case AUDIO_OFFLINE_NOTICE:
                if (tabAdapter == null)
                    return;
                // If the device shown on the current page went offline, the pager returns to the
                // phone page, and onPageSelected then resets the current id and redraws the tabs.
                // getItemOrNull guards a page index that has no tab. Otherwise only the tabs are
                // redrawn.
                if (mViewPager.getCurrentItem() != 0 && tabAdapter.getItemOrNull(mViewPager.getCurrentItem()) != null && deviceId
                        .equals(tabAdapter.getItem(mViewPager.getCurrentItem()).getDevice())) {
                    mViewPager.setCurrentItem(0);
                } else {
                    tabAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
