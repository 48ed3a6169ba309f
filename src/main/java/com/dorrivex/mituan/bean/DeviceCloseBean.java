package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Auto-off choice of the device timer dialog: minutes and the text shown.
 */
public class DeviceCloseBean implements Serializable {

    private int minute;
    private String time;

    public DeviceCloseBean(int minute, String time) {
        this.minute = minute;
        this.time = time;
    }

    public int getMinute() {
        return minute;
    }

    public String getTime() {
        return time;
    }
}
