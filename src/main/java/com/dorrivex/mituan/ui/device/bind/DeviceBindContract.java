/*
 * Presenter declares no methods. Display receives the registration result or the error that
 * stopped binding.
 */
package com.dorrivex.mituan.ui.device.bind;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.DeviceRegistBean;

public class DeviceBindContract {
    interface Presenter extends IBasePresenter {
    }

    interface Display extends IBaseDisplay {
        void onDeviceRegistered(DeviceRegistBean deviceRegistBean);
        void onBindError(Throwable t);
    }
}
