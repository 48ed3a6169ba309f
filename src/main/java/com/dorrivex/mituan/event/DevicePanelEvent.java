/*
 * Message with an int code and, chosen by constructor, one payload: a song, an album, device info,
 * device info with an album, or a device bean. Fields not passed stay null and can be filled later
 * through setters. The receiver must use the code to know which field to read.
 */
package com.dorrivex.mituan.event;

import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;

public class DevicePanelEvent {
    private int code;
    private Song song;
    private AlbumBean albumbean;
    private DeviceInfoBean deviceinfo;
    private DeviceBean devicebean;

    public DevicePanelEvent(int code, Song song) {
        this.code = code;
        this.song = song;
    }
    public DevicePanelEvent(int code, DeviceInfoBean deviceinfo) {
        this.code = code;
        this.deviceinfo = deviceinfo;
    }
    public DevicePanelEvent(int code, AlbumBean albumbean) {
        this.code = code;
        this.albumbean = albumbean;
    }

    /**
     * The only constructor that fills two payloads at once.
     */
    public DevicePanelEvent(int code, DeviceInfoBean deviceinfo, AlbumBean albumbean) {
        this.code = code;
        this.deviceinfo = deviceinfo;
        this.albumbean = albumbean;
    }
    /**
     * devicebean and deviceinfo are separate fields, so filling one leaves the other null unless a
     * setter is called.
     */
    public DevicePanelEvent(int code, DeviceBean devicebean) {
        this.code = code;
        this.devicebean = devicebean;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public DeviceInfoBean getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(DeviceInfoBean deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

    public AlbumBean getAlbumbean() {
        return albumbean;
    }

    public void setAlbumbean(AlbumBean albumbean) {
        this.albumbean = albumbean;
    }

    public DeviceBean getDevicebean() {
        return devicebean;
    }

    public void setDevicebean(DeviceBean devicebean) {
        this.devicebean = devicebean;
    }
}
