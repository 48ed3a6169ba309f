/*
 * Holds a device string and an isget flag, read through isIsget, which stays false until set.
 */
package com.dorrivex.mituan.bean;

public class CouponInfoBean {

    private String device;
    private boolean isget;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public boolean isIsget() {
        return isget;
    }

    public void setIsget(boolean isget) {
        this.isget = isget;
    }
}
