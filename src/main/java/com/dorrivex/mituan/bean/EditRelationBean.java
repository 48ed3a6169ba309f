package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Argument of the relation editor: member id and its relation to the child.
 */
public class EditRelationBean implements Serializable {

    private int id;
    private String relation;

    public EditRelationBean(int id, String relation) {
        this.id = id;
        this.relation = relation;
    }

    public int getId() {
        return id;
    }

    public String getRelation() {
        return relation;
    }
}
