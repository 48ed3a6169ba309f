/*
 * Lists the device control actions, each pairing a display title with an icon for the normal state
 * and an icon for when the device is offline. change_network and unbind_device use the same
 * drawable for both states. The setters change the shared enum constant itself, so a new title or
 * icon applies everywhere that constant is used for the rest of the process.
 */
package com.dorrivex.mituan.bean;

import com.dorrivex.mituan.R;

/**
 * 设备控制enum
 */
public enum DeviceControlEnum {
    voice_update("调整音量", R.drawable.ic_voice_cotrol, R.drawable.ic_voice_control_off),
    timer_close("定时关闭", R.drawable.ic_timer_control, R.drawable.ic_timer_control_off),
    change_network("无法联网", R.drawable.ic_net_control, R.drawable.ic_net_control),
    lock_device("锁定设备", R.drawable.ic_lock_control, R.drawable.ic_lock_control_off),
    unbind_device("解绑设备", R.drawable.ic_unbind_control, R.drawable.ic_unbind_control),
    find_device("寻找设备", R.drawable.ic_location_control, R.drawable.ic_location_control_off),
    fireware_update("固件更新", R.drawable.ic_update_control, R.drawable.ic_update_control_off),
    app_setting("应用设置", R.drawable.ic_app_control, R.drawable.ic_app_control_off);

    String title;
    int resId;
    /**
     * Drawable shown in place of resId while the device is offline; for two constants it equals
     * resId.
     */
    int offlineResId;

    DeviceControlEnum(String title, int resId, int offlineResId) {
        this.title = title;
        this.resId = resId;
        this.offlineResId = offlineResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getOfflineResId() {
        return offlineResId;
    }

    public void setOfflineResId(int offlineResId) {
        this.offlineResId = offlineResId;
    }
}
