package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Story label (category). backgroud is an image path on the static host or a colour;
 * is_show is 1 for labels shown in the pickers.
 */
public class LabelBean implements Serializable {

    private int id;
    private String label_name;
    private String backgroud;
    private int is_show;
    private int pos;

    public int getId() {
        return id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getPos() {
        return pos;
    }
}
