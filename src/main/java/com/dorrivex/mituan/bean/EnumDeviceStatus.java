package com.dorrivex.mituan.bean;

/**
 * States of a device. The string value is the text a device state is stored under (the
 * DeviceInfoBean state/locked strings and the DeviceBean status); for the online states it equals
 * the constant's name, so valueOf(status) and getStringValue() agree. The pen reports playing as
 * "2" and paused as "3" (the values PlaylistBuilder and PlayControlFragment compare with), and its
 * child lock as "1" (locked) or "0", the value DeviceControlDialog and DeviceFragment compare with.
 */
public enum EnumDeviceStatus {
    ONLINE("ONLINE"),
    OFFLINE("OFFLINE"),
    PLAY("2"),
    PAUSE("3"),
    LOCKED("1"),
    UNLOCKED("0"),
    NULL("NULL");

    private String stringValue;

    EnumDeviceStatus(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
