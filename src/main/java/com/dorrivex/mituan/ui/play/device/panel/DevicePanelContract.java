/*
 * Declares the device panel contract: the display receives a label's album, the label list, and
 * confirmations that a story was added, removed, liked or unliked, while the presenter adds no
 * methods of its own.
 */
package com.dorrivex.mituan.ui.play.device.panel;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.LabelBean;

import java.util.List;

public class DevicePanelContract {

    interface Presenter extends IBasePresenter {

    }

    public interface Display extends IBaseDisplay {

        void showAlbum(LabelBean labelBean, AlbumBean albumBeans);

        void showLabels(List<LabelBean> labelBeans);

        void onStoryAdded();

        void onStoryRemoved(String storyId);

        void onLiked();

        void onUnliked();
    }
}
