package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Child-lock time choice: text shown and the time sent to the device.
 */
public class TimeBean implements Serializable {

    private String title;
    private String time;

    public TimeBean(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
