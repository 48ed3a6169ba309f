/*
 * Pairs an album presenter, typed to its display, with the display callbacks that render an album,
 * report collect and cancel-collect success, and present share data.
 */
package com.dorrivex.mituan.ui.play.album;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.ShareBean;

public class AlbumContract {

    public interface Presenter extends IBasePresenter<AlbumContract.Display> {

    }

    public interface Display extends IBaseDisplay {

        public void showAlbum(AlbumBean bean);

        public void onCollectSuccess(NewListIdBean bean);

        public void showShare(ShareBean bean);

        public void onCancelCollectSuccess();
    }
}
