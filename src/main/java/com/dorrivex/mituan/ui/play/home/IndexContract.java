/*
 * Defines the home screen contract: the display accepts a device list, and the presenter is typed
 * to that display.
 */
package com.dorrivex.mituan.ui.play.home;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.DeviceBean;

import java.util.List;

public class IndexContract {

    public interface Display extends IBaseDisplay {

        void showDevices(List<DeviceBean> deviceBeans);

    }

    public interface Presenter extends IBasePresenter<Display> {

    }
}
