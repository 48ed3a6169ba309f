/*
 * Carries an integer code plus an optional payload (a song, text, numeric id, album, story or
 * device list) as one message object. Each constructor fills the code and exactly one payload
 * field. The rest keep their defaults (null, or 0 for the id) until a setter assigns them, so a
 * reader must pick the getter that matches the code.
 */
package com.dorrivex.mituan.event;

import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.StoryBean;

import java.util.List;

public class PhoneEvent {

    private int code;
    private int id;
    private String content;


    private Song song;
    private AlbumBean albumbean;
    private StoryBean storyBean;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDevicebeans.
     */
    private List<DeviceBean> devicebeans;

    public StoryBean getStoryBean() {
        return storyBean;
    }

    public void setStoryBean(StoryBean storyBean) {
        this.storyBean = storyBean;
    }

    public PhoneEvent(int code) {
        this.code = code;
    }

    /**
     * A bare null as the second argument to these overloads does not compile, since several
     * reference-typed overloads match; cast it to the intended type.
     */
    public PhoneEvent(int code, Song song) {
        this.code = code;
        this.song = song;
    }

    public PhoneEvent(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public PhoneEvent(int code,int id) {
        this.code = code;
        this.id = id;
    }

    public PhoneEvent(int code, AlbumBean albumbean) {
        this.code = code;
        this.albumbean = albumbean;
    }

    public PhoneEvent(int code, StoryBean storyBean) {
        this.code = code;
        this.storyBean = storyBean;
    }

    public PhoneEvent(int code, List<DeviceBean> devicebeans) {
        this.code = code;
        this.devicebeans = devicebeans;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AlbumBean getAlbumbean() {
        return albumbean;
    }

    public void setAlbumbean(AlbumBean albumbean) {
        this.albumbean = albumbean;
    }

    public List<DeviceBean> getDevicebeans() {
        return devicebeans;
    }

    public void setDevicebeans(List<DeviceBean> devicebeans) {
        this.devicebeans = devicebeans;
    }
}
