/*
 * Calls the device registration API with the child id, device address and key, shows loading
 * through LoadingObserver, and reports the result or the error to the view.
 */
package com.dorrivex.mituan.ui.device.bind;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.DeviceRegistBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

public class DeviceBindPresenter extends BasePresenter<DeviceBindContract.Display> implements DeviceBindContract.Presenter {
    public void registerDevice(String childId, String deviceId, String key) {
        ApiService apiService = ApiFactory.create(ApiService.class);
        apiService.deviceRegist(childId, deviceId, key)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<DeviceRegistBean>() {
                    @Override
                    public void onError(Throwable t) {
                        // Base error handling runs first; the view then gets the error so it can
                        // show its failure dialog.
                        super.onError(t);
                        mView.onBindError(t);
                    }

                    @Override
                    public void onSuccess(DeviceRegistBean deviceRegistBean) {
                        // Forwards the result to the view, which writes the credentials to the
                        // device.
                        onRegistered(deviceRegistBean);
                    }

                    private void onRegistered(DeviceRegistBean deviceRegistBean) {
                        mView.onDeviceRegistered(deviceRegistBean);
                    }
                });
    }
}
