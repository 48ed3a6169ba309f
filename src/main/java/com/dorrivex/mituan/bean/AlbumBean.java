/*
 * Serializable data holder for one album-like list entry: an int itemType, an optional story list
 * and many server-style fields, each reached through a getter/setter pair. The constructors fill
 * different subsets of fields and leave the rest at 0, null or false. A few getters do more than
 * return the field. getTitle maps null or empty to an empty string, getList_id maps it to the
 * literal string "null", and getBgcolor maps it to a fixed hex colour string. getDeviceListId
 * builds on getList_id and cuts out the second underscore-separated piece.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AlbumBean implements Serializable {

    /**
     * Seven int constants numbered 1 to 7; nothing in this class checks itemType or any other
     * field against them, so callers decide what they mean.
     */
    public static final int RANDOM = 1;//随机播放
    public static final int SLEEP = 2;//催眠模式
    public static final int LIKE = 3;//我喜欢的故事
    public static final int COLLECT = 4;//我收藏的故事
    public static final int RECENT = 5;//最近播放
    public static final int RECENT_NULL = 6;
    public static final int CHILD_SONG = 7;

    private int id;

    private String label;
    private String title;
    private String summary;
    private String description;
    private String thumb;
    private int add_time;
    private int recommend;
    private int recommend_time;
    /**
     * Set by four of the constructors; the no-arg and (list_type, list_id) constructors leave it
     * 0, which matches none of the constants above.
     */
    private int itemType;
    private int collect_id;
    private int like_id;
    private int album_id;
    private boolean isPlay;
    private int style;
    private int show_num;
    private String is_collect;
    private int vip;
    private int child_id;
    private String child_name;
    private String bgcolor;
    private boolean showSubList;
    /**
     * Stored by reference: the constructor and setStoryList keep the caller's list, so later
     * changes to that list show through getStoryList, and it stays null unless given.
     */
    private List<StoryBean> storyList;

    private String list_type;
    private String list_id;
    private String first_device;
    private String second_device;

    public AlbumBean(int itemType, List<StoryBean> storyList) {
        this.itemType = itemType;
        this.storyList = storyList;
    }

    public boolean isShowSubList() {
        return showSubList;
    }

    public void setShowSubList(boolean showSubList) {
        this.showSubList = showSubList;
    }

    public AlbumBean() {
    }

    public AlbumBean(int itemType) {
        this.itemType = itemType;
    }

    public AlbumBean(int itemType, int id) {
        this.itemType = itemType;
        this.id = id;
    }

    public AlbumBean(int itemType, String list_type) {
        this.itemType = itemType;
        this.list_type = list_type;
    }

    /**
     * Only constructor with arguments that leaves itemType at 0; it sets the two list fields that
     * getList_id and getDeviceListId read.
     */
    public AlbumBean(String list_type, String list_id) {
        this.list_type = list_type;
        this.list_id = list_id;
    }

    public int getLike_id() {
        return like_id;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Never returns null: a null or empty title comes back as an empty string, so callers can use
     * the result directly.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getRecommend_time() {
        return recommend_time;
    }

    public void setRecommend_time(int recommend_time) {
        this.recommend_time = recommend_time;
    }

    public List<StoryBean> getStoryList() {
        return storyList;
    }

    public void setStoryList(List<StoryBean> storyList) {
        this.storyList = storyList;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getShow_num() {
        return show_num;
    }

    public void setShow_num(int show_num) {
        this.show_num = show_num;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the literal four-letter string "null", not a null reference, when list_id is null or
     * empty, so getDeviceListId can split the result without a null check.
     */
    public String getList_id() {
        return TextUtils.isEmpty(list_id) ? "null" : list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getFirst_device() {
        return first_device;
    }

    public void setFirst_device(String first_device) {
        this.first_device = first_device;
    }

    public String getSecond_device() {
        return second_device;
    }

    public void setSecond_device(String second_device) {
        this.second_device = second_device;
    }

    /**
     * Falls back to the fixed string "#FFBB00" when bgcolor is null or empty; a value that has
     * been set is returned unchecked, whatever its format.
     */
    public String getBgcolor() {
        return TextUtils.isEmpty(bgcolor) ? "#FFBB00" : bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    /**
     * Splits getList_id on underscores and returns the second piece, or an empty string when there
     * is none. Example: "album_42_x" gives "42". For "abc" the split gives ["abc"], index 1
     * throws, the catch swallows it and "" is returned. An unset list_id becomes "null" and
     * likewise yields "".
     */
    public String getDeviceListId() {
        String deviceId = "";
        try {
            deviceId = getList_id().split("_")[1];
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * 取label字段值。
     *
     * @return
     */
    public String getRandom_label() {
        // Same value as getLabel, so it can be null, since getLabel has no fallback.
        return getLabel();
    }
}
