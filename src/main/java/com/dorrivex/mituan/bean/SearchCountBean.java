package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Counts of a search: albums and stories found.
 */
public class SearchCountBean implements Serializable {

    private int album_count;
    private int story_count;

    public int getAlbum_count() {
        return album_count;
    }

    public int getStory_count() {
        return story_count;
    }
}
