/*
 * Two read-only text fields, title and describe, with no setters or constructor to fill them.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Row of the message-centre list.
 */
public class MessageListBean implements Serializable {

    private String title;
    private String describe;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
