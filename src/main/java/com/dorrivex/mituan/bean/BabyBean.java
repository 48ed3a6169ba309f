/*
 * Serializable record for a family member's child, plus an int itemType that the constants
 * TYPE_BABY (0) and TYPE_ADD (1) give names to. The two-arg constructor sets only itemType and
 * family_id and leaves every other field null or 0. The rest is plain getters and setters, with
 * one derived check, isBoy.
 */
package com.dorrivex.mituan.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 描述:家庭成员 宝宝Bean
 */
public class BabyBean implements Serializable {
    /**
     * A bean built with the no-arg constructor has itemType 0, equal to TYPE_BABY, so entries
     * created without a type count as TYPE_BABY.
     */
    public static final int TYPE_BABY = 0;
    public static final int TYPE_ADD = 1;

    private int itemType;
    /**
     * Local file handle kept alongside the head string; the class never links the two, so setting
     * one leaves the other unchanged.
     */
    private File headFile;

    private int id;
    private int user_id;
    private String head;
    private int sex;
    private String child_name;
    private String birth;
    private String device;
    private String pk;
    private String device_pwd;
    private String status;
    private int family_id;

    public BabyBean() {
    }

    public BabyBean(int itemType, int family_id) {
        this.itemType = itemType;
        this.family_id = family_id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public File getHeadFile() {
        return headFile;
    }

    public void setHeadFile(File headFile) {
        this.headFile = headFile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    /**
     * True only when sex is exactly 1; 0 (the default for an unset bean), 2 or any other value
     * gives false.
     */
    public boolean isBoy() {
        return getSex() == 1;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice_pwd() {
        return device_pwd;
    }

    public void setDevice_pwd(String device_pwd) {
        this.device_pwd = device_pwd;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
