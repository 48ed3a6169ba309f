package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Message of the message centre: type 2 is an invitation, status 1 means read, add_time is in
 * seconds.
 */
public class MessageBean implements Serializable {

    private int id;
    private String title;
    private String content;
    private int type;
    private int status;
    private int add_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getAdd_time() {
        return add_time;
    }
}
