/*
 * Carries an integer code with an optional album, song queue, device info, numeric id or type as
 * one message object. Each constructor sets the code and a subset of the other fields. Unset
 * fields stay null or 0 until a setter assigns them.
 */
package com.dorrivex.mituan.event;

import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;

import java.util.List;

public class PlayListEvent {
    /**
     * Values for the type field; since type defaults to 0, an event built without a type reads as
     * CURRENT.
     */
    public static final int CURRENT = 0;
    public static final int PREVIEW = 1;

    private int code;
    private int id;
    private AlbumBean albumBean;
    private int type;
    /**
     * Holds the caller's list reference, so edits to that list are visible to whoever reads
     * getQueue.
     */
    private List<Song> queue;

    private DeviceInfoBean deviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public PlayListEvent(int code, AlbumBean albumBean, List<Song> queue) {
        this.code = code;
        this.albumBean = albumBean;
        this.queue = queue;
    }

    public PlayListEvent(int code, List<Song> queue) {
        this.code = code;
        this.queue = queue;
    }

    public PlayListEvent(int code, DeviceInfoBean deviceInfoBean) {
        this.code = code;
        this.deviceInfoBean = deviceInfoBean;
    }

    public PlayListEvent(int code) {
        this.code = code;
    }

    public PlayListEvent(int code,int id) {
        this.code = code;
        this.id = id;
    }

    public PlayListEvent(int code, AlbumBean albumBean) {
        this.code = code;
        this.albumBean = albumBean;
    }

    /**
     * Only this constructor sets type, and any int passed in is stored unchecked.
     */
    public PlayListEvent(int code, AlbumBean albumBean, int type) {
        this.code = code;
        this.albumBean = albumBean;
        this.type = type;
    }



    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Song> getQueue() {
        return queue;
    }

    public void setQueue(List<Song> queue) {
        this.queue = queue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
