package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Device bound to a child, from app/Family/childHardList: id is the child id, device the device
 * name, status the name of an EnumDeviceStatus constant.
 */
public class DeviceBean implements Serializable {

    private int id;
    private String device;
    private String child_name;
    private String status;

    public DeviceBean() {
    }

    public int getId() {
        return id;
    }

    public String getDevice() {
        return device;
    }

    public String getChild_name() {
        return child_name;
    }

    public String getStatus() {
        return status;
    }
}
