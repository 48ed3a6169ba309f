/*
 * Declares the contract between the device screen and its presenter. The presenter adds nothing
 * beyond the base presenter, while the display receives the playlist, firmware and device details,
 * status updates, and the outcomes of unbinding and firmware updates.
 */
package com.dorrivex.mituan.ui.play.device;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.FirmwareInfo;
import com.dorrivex.mituan.bean.StoryPlayBean;

public class DeviceContract {

    public interface Presenter extends IBasePresenter<Display> {
    }

    public interface Display extends IBaseDisplay {
        /**
         * DevicePresenter.loadStoryPlayList always passes isVip as false.
         */
        void showStoryPlay(StoryPlayBean storyPlayBean, boolean isVip);
        void showFirmwareInfo(FirmwareInfo info);
        void showDeviceInfo(DeviceInfoBean deviceInfo);
        void showDeviceStatus(DeviceInfoBean deviceInfo);
        void onDeviceUnbound();
        void onUnbindFailed();
        void onFirmwareUpdated();
    }
}
