package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A story, or an album shown as a row of a story list (type 0 story, 1 album). itemType and
 * spanSize pick the row layout and width in the column adapters; storyList holds the stories of
 * a row that carries them. Times are in seconds.
 */
public class StoryBean implements Serializable {

    private int id;
    private String title;
    private String summary;
    private String thumb;
    private String url;
    private int length;
    private int vip;
    private int like_id;
    private int likes;
    private int type;
    private int itemType;
    private int spanSize;
    private String bgcolor;
    private String label;
    private long save_time;
    private long expire_time;
    private long url_timestamp;
    private long url_expire;
    private List<StoryBean> storyList;

    public StoryBean() {
    }

    /**
     * A row of the given item type carrying a list; the list is kept as given, not copied.
     */
    public StoryBean(int id, int itemType, List storyList) {
        this.id = id;
        this.itemType = itemType;
        this.storyList = storyList;
    }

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

    public int getLike_id() {
        return like_id;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getType() {
        return type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getLabel() {
        return label;
    }

    public long getSave_time() {
        return save_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public long getUrl_timestamp() {
        return url_timestamp;
    }

    public long getUrl_expire() {
        return url_expire;
    }

    public List<StoryBean> getStoryList() {
        return storyList;
    }
}
