package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Argument of the sex editor: whose sex (id), the sex, the screen title and the kind of edit.
 */
public class EditSexDataBean implements Serializable {

    private int id;
    private int sex;
    private String title;
    private String type;

    public EditSexDataBean(int id, int sex, String title, String type) {
        this.id = id;
        this.sex = sex;
        this.title = title;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
