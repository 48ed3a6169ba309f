package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group of the bedtime list with its stories.
 */
public class SleepListBean implements Serializable {

    private List<StoryBean> storyList;

    public List<StoryBean> getStoryList() {
        return storyList;
    }
}
