/*
 * Sends album requests to the API service and hands each decoded result to the album display: the
 * album's detail, liking and unliking it, and share info. Each request is built through
 * ApiFactory, composed with a LoadingObserver bound to the same view, and subscribed with a
 * SuccessCallback. That callback's onSuccess casts the untyped result to the bean the endpoint is
 * expected to return. Only the like request overrides error handling; the others leave errors to
 * SuccessCallback. Every callback reaches the screen solely through mView when the response
 * arrives.
 */
package com.dorrivex.mituan.ui.play.album;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;

public class AlbumPresenter extends BasePresenter<AlbumContract.Display> implements AlbumContract.Presenter {

    /**
     * Requests the album by numeric id, passing null to the device id lookup, and forwards the
     * AlbumBean to showAlbum on the display.
     */
    public void loadAlbumDetail(int id) {
        ApiFactory.create(ApiService.class).getAlbumDetail(id, DeviceManager.getInstance().getDeviceIdString(null))
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        showAlbum((AlbumBean) o);
                    }

                    public void showAlbum(AlbumBean bean) {
                        mView.showAlbum(bean);
                    }
                });
    }


    /**
     * Posts album_id and child_id as parameters, where child_id comes from the device manager
     * given the caller's deviceId; a success delivers a NewListIdBean to onCollectSuccess.
     */
    public void likeAlbum(String id, String deviceId) {

        ApiFactory.create(ApiService.class).like(
                ParamsBuilder.getInstance().put("album_id", id)
                        .put("child_id", DeviceManager.getInstance().getDeviceIdString(deviceId))
                        .build())
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        showLiked((NewListIdBean) o);
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        // A status of 0 with the timeout message is only logged; every other API
                        // error, whatever its cause, is shown to the user as the five-album
                        // favorite limit.
                        if (e.getStatus() == 0 && "数据返回超时".equals(e.getMessage())) {
                            e.printStackTrace();
                        } else {
                            ToastUtils.showToast("最多收藏5个专辑哦");
                            e.printStackTrace();
                        }

                    }

                    public void showLiked(NewListIdBean bean) {
                        mView.onCollectSuccess(bean);
                    }

                });
    }

    /**
     * Sends the same parameters as likeAlbum but asks the device manager with an empty argument;
     * the returned bean is cast and then ignored, and the display only hears
     * onCancelCollectSuccess.
     */
    public void unlikeAlbum(String id) {
        ApiFactory.create(ApiService.class).unLike(
                ParamsBuilder.getInstance().put("album_id", id)
                        .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                        .build())
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        showUnliked((NewListIdBean) o);
                    }

                    public void showUnliked(NewListIdBean bean) {
                        mView.onCancelCollectSuccess();
                    }
                });
    }

    /**
     * Unlike the other calls, the device id is passed to shareInfo exactly as given, without going
     * through DeviceManager.
     */
    public void loadShareInfo(String id, String device_id) {
        ApiFactory.create(ApiService.class).shareInfo(id, device_id)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        showShare((ShareBean) o);
                    }

                    public void showShare(ShareBean bean) {
                        mView.showShare(bean);
                    }
                });
    }
}
