/*
 * Event with an int code and a type that carries either a song, or an album with device info and a
 * device bean, chosen by constructor. Fields not supplied stay null, and type stays 0 with the
 * two-argument constructor.
 */
package com.dorrivex.mituan.event;

import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;

public class PanelEvent {

    private int code;
    private Song song;
    private AlbumBean albumBean;
    private DeviceInfoBean deviceInfoBean;
    private DeviceBean deviceBean;
    private int type;

    /**
     * Album, device info and device bean may each be null; nothing here checks that any of them is
     * present.
     */
    public PanelEvent(int code, int type, AlbumBean albumBean, DeviceInfoBean deviceInfoBean, DeviceBean deviceBean) {
        this.code = code;
        this.albumBean = albumBean;
        this.deviceInfoBean = deviceInfoBean;
        this.deviceBean = deviceBean;
        this.type = type;
    }

    public PanelEvent(int code, int type, Song song) {
        this.code = code;
        this.song = song;
        this.type = type;
    }

    /**
     * Leaves type at 0, which a receiver switching on type cannot tell from an explicit 0.
     */
    public PanelEvent(int code, Song song) {
        this.code = code;
        this.song = song;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }
}
