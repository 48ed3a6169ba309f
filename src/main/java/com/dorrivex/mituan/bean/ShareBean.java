/*
 * All four fields are Strings with getters only. No code here sets them, so each stays null unless
 * it is filled during deserialisation.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * What a share shows: title, description, link and image.
 */
public class ShareBean implements Serializable {

    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
