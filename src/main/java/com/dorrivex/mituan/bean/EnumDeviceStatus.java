package com.dorrivex.mituan.bean;

/**
 * States of a device. The string value is the text a device state is stored under (the
 * DeviceInfoBean state/locked strings and the DeviceBean status); it equals the constant's name,
 * so valueOf(status) and getStringValue() agree.
 */
public enum EnumDeviceStatus {
    ONLINE("ONLINE"),
    OFFLINE("OFFLINE"),
    PLAY("PLAY"),
    PAUSE("PAUSE"),
    LOCKED("LOCKED"),
    UNLOCKED("UNLOCKED"),
    NULL("NULL");

    private String stringValue;

    EnumDeviceStatus(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
