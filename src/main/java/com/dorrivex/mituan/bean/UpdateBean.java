package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of the client-version check: newest version name, code and what is new.
 */
public class UpdateBean implements Serializable {

    private String new_version_name;
    private int new_version_code;
    private String new_version_description;

    public String getNew_version_name() {
        return new_version_name;
    }

    public int getNew_version_code() {
        return new_version_code;
    }

    public String getNew_version_description() {
        return new_version_description;
    }
}
