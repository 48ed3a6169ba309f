package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of app/Device/queryDevice. No caller reads a field of it.
 */
public class DeviceStatusBean implements Serializable {
}
