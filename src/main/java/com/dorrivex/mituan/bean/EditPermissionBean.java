package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Argument of the permission editor: member id and its auth (1 member, 2 admin).
 */
public class EditPermissionBean implements Serializable {

    private int id;
    private int auth;

    public EditPermissionBean(int id, int auth) {
        this.id = id;
        this.auth = auth;
    }

    public int getId() {
        return id;
    }

    public int getAuth() {
        return auth;
    }
}
