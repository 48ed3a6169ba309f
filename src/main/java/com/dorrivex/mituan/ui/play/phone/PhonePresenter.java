/*
 * Network side of the phone screen: each method builds an ApiService through ApiFactory, runs one
 * request through LoadingObserver bound to the view, and handles the result in a SuccessCallback.
 * loadStoryPlayList caches the response under "phone_data_1" and passes it to showStoryPlay. After
 * a like, an unlike or a system story record, loadStoryPlayList runs again, so the fragment
 * redraws from the server's new state.
 */
package com.dorrivex.mituan.ui.play.phone;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.StoryPlayBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;

public class PhonePresenter extends BasePresenter<PhoneContract.Display> implements PhoneContract.Presenter {

    public void loadStoryPlayList(String childId) {
        ApiService service = ApiFactory.create(ApiService.class);
        // The cache write comes before showStoryPlay, so the copy the fragment reads at start is
        // always the last successful response.
        service.getStoryPlayList(childId)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onStoryPlayLoaded((StoryPlayBean) o);
                    }

                    public void onStoryPlayLoaded(StoryPlayBean storyPlayBean) {
                        SpUtils.put("phone_data_1", storyPlayBean);
                        PhonePresenter.this.mView.showStoryPlay(storyPlayBean, false);
                    }

                });
    }

    public void likeAlbum(String album_id, String child_id) {
        ApiService service = ApiFactory.create(ApiService.class);
        // child_id is the DeviceManager id string for the value passed in; the fragment passes
        // "1".
        service.like(ParamsBuilder.newBuilder()
                .put("album_id", album_id)
                .put("child_id", DeviceManager.getInstance().getDeviceIdString(child_id))
                .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onLikeSuccess((NewListIdBean) o);
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        // Only a status-0 timeout message is just logged; any other API error
                        // shows the collect-limit toast.
                        if (e.getStatus() == 0 && "数据返回超时".equals(e.getMessage())) {
                            e.printStackTrace();
                        } else {
                            ToastUtils.show("最多收藏5个专辑哦");
                            e.printStackTrace();
                        }
                    }

                    // Success shows a toast and reloads with getDeviceIdString(null) as the child
                    // id.
                    public void onLikeSuccess(NewListIdBean newListIdBean) {
                        ToastUtils.show("收藏成功");
                        // 重新加载孩子专辑
                        loadStoryPlayList(DeviceManager.getInstance().getDeviceIdString((String) null));
                    }
                });
    }

    public void unlikeAlbum(String album_id) {
        ApiService service = ApiFactory.create(ApiService.class);
        // Same request shape as likeAlbum with "" given to getDeviceIdString; success reloads
        // without a toast.
        service.unLike(ParamsBuilder.newBuilder()
                .put("album_id", album_id)
                .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onUnlikeSuccess((NewListIdBean) o);
                    }

                    public void onUnlikeSuccess(NewListIdBean newListIdBean) {
                        // 重新加载孩子专辑
                        loadStoryPlayList(DeviceManager.getInstance().getDeviceIdString((String) null));
                    }
                });
    }

    public void addSystemStory(HashMap<String,Object> params) {
        ApiService service = ApiFactory.create(ApiService.class);
        service.systemStoryAdd(params)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSystemStoryAdded((NewListIdBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadStoryPlayList("0");
                    }

                    public void onSystemStoryAdded(NewListIdBean newListIdBean) {
                        loadStoryPlayList("0");
                    }
                });
    }

    public void addRecentAlbum(AlbumBean album) {
        ApiService service = ApiFactory.create(ApiService.class);
        // Sends the album id and the device id as strings; success does nothing further.
        service.recentAlbumAdd(String.valueOf(album.getId()),DeviceManager.getInstance().getDeviceIdString((String) null))
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onRecentAlbumAdded((NewListIdBean) o);
                    }

                    public void onRecentAlbumAdded(NewListIdBean newListIdBean) {

                    }
                });
    }
}
