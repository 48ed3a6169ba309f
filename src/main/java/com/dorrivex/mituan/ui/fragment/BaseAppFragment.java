/*
 * Base fragment that lazily wraps the layout's toolbar view, sets a title, and shows a right-hand
 * icon only while DeviceManager reports bound devices. Tapping the icon checks for bound and
 * online devices, shows a toast if either check fails, and otherwise plays a press-scale animation
 * and then opens a Flutter route with JSON parameters. The toolbar helper is created on first use
 * by initToolbar or setTitle, so mView must already be inflated when either runs.
 */
package com.dorrivex.mituan.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.RefreshFragment;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.ui.activity.ActionBarHelper;
import com.dorrivex.mituan.ui.flutter.FlutterNavigator;
import com.dorrivex.mituan.utils.AnimationHelper;

import java.util.Map;

public abstract class BaseAppFragment<T extends IBasePresenter> extends RefreshFragment<T> {

    /**
     * Null until the first title or icon call; every method that uses it creates it first.
     */
    protected ActionBarHelper toolbar;

    protected void initToolbar() {
        if (toolbar == null)
            toolbar = new ActionBarHelper(getContext(), mView.findViewById(R.id.ll_toolbar));
    }

    /**
     * Finds the refresh layout and the list, and sets the pull-to-refresh listener (loadData).
     */
    protected void initListeners() {
        initRefresh();
        initRecyclerView();
    }

    protected void showTitle(String title) {
        setTitle(title);
        showDownloadIcon();
    }

    protected void showDownloadIcon() {
        initToolbar();
        setRightIcon(R.drawable.discover_icon_download);
    }

    protected void setRightIcon(int res) {
        initToolbar();
        // The icon is hidden whenever the bound-device list is empty.
        toolbar.setRightMenuVisible(DeviceManager.getInstance().getDeviceBeans().size() != 0);
        toolbar.setRightMenu(res, this::onRightIconClick);
        toolbar.setRightMenuVisible(DeviceManager.getInstance().getDeviceBeans().size() != 0);
    }

    /**
     * The checks run in order, bound devices first and then online state; a failed check shows a
     * toast and returns before any animation runs.
     */
    private void onRightIconClick(View view) {
        // 判断是否有设备
        if (DeviceManager.getInstance().getDeviceBeans().size() == 0) {
            ToastUtils.show("暂未绑定设备");
            return;
        }

        if (!DeviceManager.getInstance().isAnyDeviceOnline()) {
            ToastUtils.show(getContext().getString(R.string.str_device_offline_tips));
            return;
        }

        // 跳转到Flutter下载队列页面
        AnimationHelper.pressScale(toolbar.getRightMenuIcon(), this::openDownloadQueue);
    }

    /**
     * Always sends child_id 0 as the JSON parameter object for the download-queue route.
     */
    private void openDownloadQueue() {
        String route = "https://flutter.app.example/downloadQueue";
        String params = ParamsBuilder.create()
                .add("child_id", 0)
                .buildJson();
        FlutterNavigator.startFlutterWithParams(getActivity(), route, params);
    }

    /**
     * Unlike showTitle, this only styles the title: size 20, grey colour, default typeface.
     */
    protected void setTitle(String title) {
        if (toolbar == null)
            toolbar = new ActionBarHelper(getContext(), mView.findViewById(R.id.ll_toolbar));//初始化ToolBar

        toolbar.setTitleStyle(title, 20, 0xFF414141, Typeface.DEFAULT);
    }

    /**
     * Empty click hook that subclasses can override.
     */
    public void onClick(View view) {

    }
}
