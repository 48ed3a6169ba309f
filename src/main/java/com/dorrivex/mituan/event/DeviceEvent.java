/*
 * Carries a device-related message whose int code tells the receiver which optional fields to
 * read. Each constructor fills the code plus one group of fields and leaves the rest null or 0.
 * Setters can add fields afterwards, and list and timerCloseInfo are set only through setters.
 * Nothing here ties a code to a field set, so sender and receiver must agree on it.
 */
package com.dorrivex.mituan.event;

import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceBean;

import java.util.List;

public class DeviceEvent {

    private int code;
    private String listid;
    private String list;
    private String id;
    private String device;
    private String policy;
    private AlbumBean albumBean;
    private List<DeviceBean> deviceBeans;
    private int position;
    private Song song;
    private String index;
    private String model;
    private TimerClose timerCloseInfo;

    /**
     * Plain holder with public mutable fields, attached only through setTimerCloseInfo.
     */
    public static class TimerClose {
        public boolean timerClose;
        public int delayTimeSeconds;
        public boolean aiClose;

        public TimerClose(boolean timerClose, int delayTimeSeconds, boolean aiClose) {
            this.timerClose = timerClose;
            this.delayTimeSeconds = delayTimeSeconds;
            this.aiClose = aiClose;
        }
    }

    /**
     * position stays 0 in every other constructor, and 0 is also the first index, so a 0 alone
     * does not show it was set.
     */
    public DeviceEvent(int code, Song song, int position) {
        this.code = code;
        this.song = song;
        this.position = position;
    }

    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    /**
     * Code-only event: all payload fields stay null or 0.
     */
    public DeviceEvent(int code) {
        this.code = code;
    }

    public DeviceEvent(int code, AlbumBean albumBean) {
        this.code = code;
        this.albumBean = albumBean;
    }

    public DeviceEvent(int code, List<DeviceBean> deviceBeans) {
        this.code = code;
        this.deviceBeans = deviceBeans;
    }

    public DeviceEvent(int code, String listid, String device) {
        this.code = code;
        this.listid = listid;
        this.device = device;
    }

    public DeviceEvent(int code, String listid, String id, String policy) {
        this.code = code;
        this.listid = listid;
        this.id = id;
        this.policy = policy;
    }

    /**
     * Overloads are told apart by String count: one String fills model, not listid or id; two fill
     * listid and device; three fill listid, id and policy; four also fill index.
     */
    public DeviceEvent(int code, String model) {
        this.code = code;
        this.model = model;
    }

    public DeviceEvent(int code, String listid, String id, String policy, String index) {
        this.code = code;
        this.listid = listid;
        this.id = id;
        this.policy = policy;
        this.index = index;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * model has no setter, so it is fixed by the (int, String) constructor and is null otherwise.
     */
    public String getModel() {
        return model;
    }

    public TimerClose getTimerCloseInfo() {
        return timerCloseInfo;
    }

    public void setTimerCloseInfo(TimerClose timerCloseInfo) {
        this.timerCloseInfo = timerCloseInfo;
    }
}
