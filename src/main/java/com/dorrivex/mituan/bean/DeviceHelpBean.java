package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Help hint row of the device help dialog.
 */
public class DeviceHelpBean implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
