/*
 * Groups everything the home page needs from one reply: a banner list and several album sections.
 * Each section is its own list, exposed by a getter with no setters.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page data (app/Story/storyIndex): banners and the album sections.
 */
public class StoryPlayBean implements Serializable {

    private List<BannerBean> banner;
    private List<AlbumBean> likeList;
    /**
     * The only section typed as StoryBean instead of AlbumBean, so its rows use StoryBean fields
     * such as type and itemType.
     */
    private List<StoryBean> likealbumList;
    private List<AlbumBean> recentList;
    private List<AlbumBean> sleepList;
    private List<AlbumBean> columnList;
    private List<AlbumBean> randomList;
    private List<AlbumBean> collectList;
    private List<AlbumBean> newList;
    /**
     * Each section list is returned as it is held; no getter copies it or replaces null with an
     * empty list.
     */
    private List<AlbumBean> childsongList;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<AlbumBean> getLikeList() {
        return likeList;
    }

    public List<StoryBean> getLikealbumList() {
        return likealbumList;
    }

    public List<AlbumBean> getRecentList() {
        return recentList;
    }

    public List<AlbumBean> getSleepList() {
        return sleepList;
    }

    public List<AlbumBean> getColumnList() {
        return columnList;
    }

    public List<AlbumBean> getRandomList() {
        return randomList;
    }

    public List<AlbumBean> getCollectList() {
        return collectList;
    }

    public List<AlbumBean> getNewList() {
        return newList;
    }

    public List<AlbumBean> getChildsongList() {
        return childsongList;
    }
}
