/*
 * Holds one network from a Wi-Fi scan as a serializable value. Its fields are filled through the
 * setters, and only the network name and the signal level can be read back through getters.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Wi-Fi network found by a scan; signal is a level from 0 to 3.
 */
public class WifiBean implements Serializable {

    private String ssid;
    private String bssid;
    private String capabilities;
    private int frequency;
    private int signal;

    public WifiBean() {
    }

    /**
     * Builds an entry from a name alone; bssid and capabilities stay null, and frequency and
     * signal stay 0.
     */
    public WifiBean(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }
}
