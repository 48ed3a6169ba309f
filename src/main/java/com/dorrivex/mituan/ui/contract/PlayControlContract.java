/*
 * Presenter for the play control screen: a ticker to start and stop, random album loading by
 * label, label loading, and like, unlike, listen, add and delete actions on stories. Stories are
 * addressed by story and child ids or by parameter maps.
 */
package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.LabelBean;

import java.util.HashMap;
import java.util.List;

public class PlayControlContract {
    public interface Presenter extends IBasePresenter<Display> {
        void startTicker();
        void stopTicker();
        void loadRandomAlbum(LabelBean label, HashMap<String, Object> params);
        void loadLabels();
        void likeStory(int storyId);
        void unlikeStory(int storyId);
        void listenStory(int storyId, String childId);
        void addSystemStory(HashMap<String, Object> params);
        /**
         * The delete calls take the story id as a String, while like, unlike and listen take it as
         * an int.
         */
        void deleteCollectedStory(String storyId, String childId);
        void deleteRecentStory(String storyId, String childId);
        void deleteSystemStory(HashMap<String, Object> params);
    }

    /**
     * Display receives play, listen-success, add-success and seek events, plus title, label, album and duration
     * updates. showDuration takes a boxed Long.
     */
    public interface Display extends IBaseDisplay {
        void onPlay();
        void onListenSuccess();
        void onAddSuccess();
        void onSeek(int position);
        void showTitle(String title);
        void showLabelAlbum(LabelBean labelBean, AlbumBean albumBean);
        void showLabels(List<LabelBean> labelBeans);
        void showDuration(Long aLong);
    }
}
