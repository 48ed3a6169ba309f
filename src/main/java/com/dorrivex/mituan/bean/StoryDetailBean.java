/*
 * Holds one story's detail as read-only fields. Unlike StoryBean, it carries the like flag as
 * text, an HTML description and the story's labels.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one story: is_like is "1" when the user likes it, description is HTML.
 */
public class StoryDetailBean implements Serializable {

    private int id;
    private String title;
    private String summary;
    private String thumb;
    private String url;
    private int length;
    private int vip;
    /**
     * This is a String, so test it with "1".equals(is_like), which also handles null, rather than
     * as a number or a boolean.
     */
    private String is_like;
    private String description;
    /**
     * Labels the story is filed under, each a LabelBean with an id, a name and a background.
     */
    private List<LabelBean> labelList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public int getLength() {
        return length;
    }

    public int getVip() {
        return vip;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getDescription() {
        return description;
    }

    public List<LabelBean> getLabelList() {
        return labelList;
    }
}
