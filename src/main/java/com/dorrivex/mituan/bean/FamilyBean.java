/*
 * Holds one family record: its id, names, owner user id, two int status values, child and member
 * lists, the current user's own member entry and three new_* id strings. Getters return stored
 * values as they are, with three exceptions: the two name getters turn null or empty into an empty
 * string, and isMainFamily reads is_main_family as a flag. Implementing Serializable lets a whole
 * family, nested lists included, be passed on as one object.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class FamilyBean implements Serializable {

    private int id;
    private String name;
    private String user_id;
    private String family_name;
    private int auth;
    private int vip_end_time;
    private List<BabyBean> childList;
    private List<MemberBean> memberList;
    /**
     * Kept apart from memberList and null until set; nothing here checks that the same entry also
     * appears in that list.
     */
    private MemberBean memberMy;                //本人
    private int is_main_family;
    private String new_family_id;
    private String new_member_id;
    private String new_child_id;

    /**
     * Sets only id. Every other field keeps its default of null or 0, so isMainFamily returns
     * false.
     */
    public FamilyBean(int id) {
        this.id = id;
    }

    public FamilyBean() {
    }

    public String getName() {
        // TextUtils.isEmpty covers both null and "", so callers get "" rather than null.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFamily_name() {
        return TextUtils.isEmpty(family_name) ? "" : family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public int getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(int vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }


    public List<MemberBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberBean> memberList) {
        this.memberList = memberList;
    }

    public List<BabyBean> getChildList() {
        return childList;
    }

    public void setChildList(List<BabyBean> childList) {
        this.childList = childList;
    }

    public MemberBean getMemberMy() {
        return memberMy;
    }

    public void setMemberMy(MemberBean memberMy) {
        this.memberMy = memberMy;
    }

    public int getIs_main_family() {
        return is_main_family;
    }

    /**
     * Only exactly 1 counts as main. The default 0, or any other value such as 2, gives false.
     */
    public boolean isMainFamily() {
        return getIs_main_family() == 1;
    }

    public void setIs_main_family(int is_main_family) {
        this.is_main_family = is_main_family;
    }

    public String getNew_family_id() {
        return new_family_id;
    }

    public void setNew_family_id(String new_family_id) {
        this.new_family_id = new_family_id;
    }

    public String getNew_member_id() {
        return new_member_id;
    }

    public void setNew_member_id(String new_member_id) {
        this.new_member_id = new_member_id;
    }

    public String getNew_child_id() {
        return new_child_id;
    }

    public void setNew_child_id(String new_child_id) {
        this.new_child_id = new_child_id;
    }

}
