package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Argument of the name editor: whose name (id), the name, the screen title and what is
 * renamed (type, e.g. "editFamily").
 */
public class EditNameDataBean implements Serializable {

    private int id;
    private String name;
    private String title;
    private String type;

    public EditNameDataBean(int id, String name, String title, String type) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
