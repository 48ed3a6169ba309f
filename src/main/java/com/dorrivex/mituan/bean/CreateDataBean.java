/*
 * Serializable parameter bundle for adding a child: a family id, type, create type, sex, ticket,
 * birthday, relation and an optional child name. The two constructors differ only in whether
 * childName is set. There is no no-arg constructor, so every instance starts from one of them.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

public class CreateDataBean implements Serializable {

    private String childName;
    private int familyId;
    private int sex;
    private String birthday;
    private int createType;
    private String ticket;
    private String relation;

    private String type;

    /**
     * 添加宝宝
     */
    public CreateDataBean(int familyId, String type, int createType, int sex, String ticket, String birthday, String relation) {
        this.familyId = familyId;
        this.type = type;
        this.sex = sex;
        this.createType = createType;
        this.ticket = ticket;
        this.birthday = birthday;
        this.relation = relation;
    }

    /**
     * 带宝宝名字
     */
    public CreateDataBean(int familyId, String type, int createType, int sex, String ticket, String birthday, String relation, String childName) {
        this.familyId = familyId;
        this.type = type;
        this.sex = sex;
        this.createType = createType;
        this.ticket = ticket;
        this.birthday = birthday;
        this.childName = childName;
        this.relation = relation;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    /**
     * type is a String while createType is an int; the class never relates the two.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

}
