/*
 * Defines four main tabs, each with a title and two int resource ids, which can be read and
 * changed through getters and setters.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

public enum  MainTabEnum implements Serializable {
    /**
     * All four constants are created with 0 for both ids.
     */
    TAB_TYPE_HOME("首页", 0 , 0),
    TAB_TYPE_FOUND("发现", 0 , 0),
    TAB_TYPE_SHOP("商城", 0 , 0),
    TAB_TYPE_MINE("家庭", 0 , 0);

    private String title;
    private int selectResId;
    private int unSelectResId;



    public String getTitle() {
        return title;
    }

    /**
     * Each enum constant is a single shared instance, so these setters change the value for every
     * part of the app that uses that constant.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectResId() {
        return selectResId;
    }

    public void setSelectResId(int selectResId) {
        this.selectResId = selectResId;
    }

    public int getUnSelectResId() {
        return unSelectResId;
    }

    public void setUnSelectResId(int unSelectResId) {
        this.unSelectResId = unSelectResId;
    }

    MainTabEnum(String title, int selectResId, int unSelectResId) {
        this.title = title;
        this.selectResId = selectResId;
        this.unSelectResId = unSelectResId;
    }
}
