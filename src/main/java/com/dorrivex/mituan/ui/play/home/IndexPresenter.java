/*
 * Fetches the device list for the home screen and hands it to the display through showDevices.
 */
package com.dorrivex.mituan.ui.play.home;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.List;

//设备
public class IndexPresenter extends BasePresenter<IndexContract.Display> implements IndexContract.Presenter {

    /**
     * showLoading is handed to LoadingObserver. The reply is cast to a list of DeviceBean and
     * passed on as the same object, so showDevices receives the server's list and may change it.
     */
    public void loadDevices(final boolean showLoading) {
        ApiFactory.create(ApiService.class).deviceList()
                .compose(new LoadingObserver(mView, showLoading))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onDevicesLoaded((List<DeviceBean>) result);
                    }

                    public void onDevicesLoaded(List<DeviceBean> deviceBeans) {
                        mView.showDevices(deviceBeans);
                    }
                });
    }
}
