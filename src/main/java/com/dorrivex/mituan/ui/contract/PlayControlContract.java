package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.LabelBean;

import java.util.List;

public class PlayControlContract {
    public interface Presenter extends IBasePresenter<Display> {
    }

    /**
     * Display receives play, pause, stop and seek events, plus title, label, album and duration
     * updates. showDuration takes a boxed Long.
     */
    public interface Display extends IBaseDisplay {
        void onPlay();
        void onPause2();
        void onStop();
        void onSeek(int position);
        void showTitle(String title);
        void showLabelAlbum(LabelBean labelBean, AlbumBean albumBean);
        void showLabels(List<LabelBean> labelBeans);
        void showDuration(Long aLong);
    }
}
