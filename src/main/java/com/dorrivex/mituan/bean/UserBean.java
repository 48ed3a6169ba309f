package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * The logged-in user, as the login replies give it and SessionCache keeps it. PHONE_PKA,
 * PHONE_DNAME and PHONE_DSECRET are the phone's own IoT device triple (product key, device name,
 * device secret). The is_ flags are 1 for yes.
 */
public class UserBean implements Serializable {

    private int user_id;
    private String token;
    private String phone;
    private String nickname;
    private String head;
    private int sex;
    private int main_family_id;
    private int is_vip;
    private int is_bind_phone;
    private int is_bind_wechat;
    private int is_bind_qq;
    private String PHONE_PKA;
    private String PHONE_DNAME;
    private String PHONE_DSECRET;

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getSex() {
        return sex;
    }

    public int getMain_family_id() {
        return main_family_id;
    }

    public void setMain_family_id(int main_family_id) {
        this.main_family_id = main_family_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_bind_phone() {
        return is_bind_phone;
    }

    public int getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public int getIs_bind_qq() {
        return is_bind_qq;
    }

    public String getPHONE_PKA() {
        return PHONE_PKA;
    }

    public String getPHONE_DNAME() {
        return PHONE_DNAME;
    }

    public String getPHONE_DSECRET() {
        return PHONE_DSECRET;
    }
}
