package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Member of a family. auth: 0 creator, 1 member, 2 admin. itemType picks the row of the member
 * list (0 a member, 1 the invite row).
 */
public class MemberBean implements Serializable {

    private int id;
    private int user_id;
    private int family_id;
    private String nickname;
    private String relation;
    private int auth;
    private String head;
    private int sex;
    private String remark_name;
    private int itemType;

    public MemberBean() {
    }

    /**
     * For the invite row: only itemType and family_id are set.
     */
    public MemberBean(int itemType, int family_id) {
        this.itemType = itemType;
        this.family_id = family_id;
    }

    /**
     * Name of an auth value; an unknown value gives "".
     */
    public static String getAuthStr(int auth) {
        switch (auth) {
            case 0:
                return "创建者";
            case 1:
                return "普通成员";
            case 2:
                return "管理员";
            default:
                return "";
        }
    }

    public String getAuthStr() {
        return getAuthStr(auth);
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getFamily_id() {
        return family_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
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

    public String getRemark_name() {
        return remark_name;
    }

    public int getItemType() {
        return itemType;
    }
}
