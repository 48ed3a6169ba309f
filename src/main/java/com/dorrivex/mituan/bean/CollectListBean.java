package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Row of a collection list.
 */
public class CollectListBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
