package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * One listening record of a child: title and the time saved (seconds).
 */
public class LIstenBean implements Serializable {

    private String title;
    private int save_time;

    public String getTitle() {
        return title;
    }

    public int getSave_time() {
        return save_time;
    }
}
