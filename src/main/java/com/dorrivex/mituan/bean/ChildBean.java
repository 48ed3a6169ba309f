/*
 * Serializable child record mapped to JSON with Gson's SerializedName: each field uses its own
 * name as key except headUrl, which is renamed. The full constructor fills seven of the nine
 * fields and leaves user_id null and family_id 0. Here user_id is a String, unlike the int of the
 * same name in BabyBean. The rest is plain getters and setters.
 */
package com.dorrivex.mituan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildBean implements Serializable {
    private int child_id;
    private String user_id;
    private String name;
    private int family_id;
    private int sex;
    /**
     * Gson reads and writes this field under the JSON key logo_url, so renaming headUrl does not
     * change the wire name, while renaming any other field does.
     */
    @SerializedName("logo_url")
    private String headUrl;
    private long first_bind_time;
    private String device;
    /**
     * Defaults to false; its getter is named isIs_online.
     */
    private boolean is_online;

    public ChildBean() {
    }

    /**
     * Argument order differs from field order: name and headUrl come after is_online, and sex is
     * last.
     */
    public ChildBean(int child_id, long first_bind_time, String device, boolean is_online, String name, String headUrl, int sex) {
        this.child_id = child_id;
        this.first_bind_time = first_bind_time;
        this.device = device;
        this.is_online = is_online;
        this.name = name;
        this.headUrl = headUrl;
        this.sex = sex;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getFirst_bind_time() {
        return first_bind_time;
    }

    public void setFirst_bind_time(long first_bind_time) {
        this.first_bind_time = first_bind_time;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }
}
