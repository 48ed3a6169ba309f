/*
 * Defines the story detail screen's two callbacks, one for the detail and one for share data, and
 * the presenter calls that load, like, unlike and fetch share info.
 */
package com.dorrivex.mituan.ui.play.story;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.StoryDetailBean;

public class StoryContract {

    public interface Display extends IBaseDisplay {

        void showStoryDetail(StoryDetailBean data);

        void showShare(ShareBean data);
    }


    public interface Presenter extends IBasePresenter<Display> {
        void loadDetail(int id);

        void like(int storyId, String childId);

        void unlike(int storyId, String childId);

        void loadShareInfo(String shareDesc, String sn);
    }
}
