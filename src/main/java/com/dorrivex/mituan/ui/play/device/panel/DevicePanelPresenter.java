/*
 * Sends the device panel's network requests and forwards each successful reply to the display.
 * Every method follows the same path: ApiFactory builds an ApiService call, a LoadingObserver
 * bound to mView is composed in, and an anonymous SuccessCallback casts the reply to the expected
 * bean and calls one display method. Requests are independent, so several can be in flight at once
 * and their replies reach the view in whatever order the server answers.
 */
package com.dorrivex.mituan.ui.play.device.panel;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

public class DevicePanelPresenter extends BasePresenter<DevicePanelContract.Display> implements DevicePanelContract.Presenter {

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The label is captured so the reply is paired with the label it was requested for, and the
     * view gets both together; params reaches randomList exactly as the caller built it.
     */
    public void loadRandomAlbum(final LabelBean label, HashMap<String, Object> params) {
        ApiFactory.create(ApiService.class).randomList(params)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showRandomAlbum((AlbumBean) result);
                    }

                    public void showRandomAlbum(AlbumBean albumBeans) {
                        mView.showAlbum(label, albumBeans);
                    }
                });
    }

    public void loadLabels() {
        ApiFactory.create(ApiService.class).label()
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showLabels((List<LabelBean>) result);
                    }

                    public void showLabels(List<LabelBean> labelBeans) {
                        mView.showLabels(labelBeans);
                    }
                });
    }

    /**
     * Sends the story id and DeviceManager's device id string; false is passed as
     * LoadingObserver's second argument, unlike the single-argument form the delete and add calls
     * use.
     */
    public void likeStory(int storyId) {
        ApiFactory.create(ApiService.class).like(ParamsBuilder.create()
                .put("story_id", storyId)
                .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onLikeSucceeded((NewListIdBean) result);
                    }

                    // The reply bean is cast but never read, so only the fact of success reaches
                    // the view.
                    public void onLikeSucceeded(NewListIdBean newListIdBean) {
                        mView.onLiked();
                    }
                });
    }

    /**
     * Mirrors likeStory against the unLike endpoint, with the same parameters and the same
     * LoadingObserver argument.
     */
    public void unlikeStory(int storyId) {
        ApiFactory.create(ApiService.class).unLike(ParamsBuilder.create()
                .put("story_id", storyId)
                .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onUnlikeSucceeded((NewListIdBean) result);
                    }

                    public void onUnlikeSucceeded(NewListIdBean newListIdBean) {
                        mView.onUnliked();
                    }
                });
    }

    /**
     * The story id, list id and device id go to the endpoint as separate arguments rather than a
     * params map; on success the view is told which entry to drop.
     */
    public void deleteCollectedStory(String storyId, String listId) {
        ApiFactory.create(ApiService.class)
                .collectStoryDelete(storyId, listId, DeviceManager.getInstance().getDeviceIdString(null))
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onCollectedStoryDeleted((NewListIdBean) result);
                    }

                    public void onCollectedStoryDeleted(NewListIdBean newListIdBean) {
                        mView.onStoryRemoved(listId);
                    }
                });
    }

    /**
     * Same flow as deleteCollectedStory, but the reply is cast to ResultBean, so a reply of
     * another type would fail that cast inside onSuccess.
     */
    public void deleteRecentStory(String storyId, String listId) {
        ApiFactory.create(ApiService.class)
                .recentStoryDelete(storyId, listId, DeviceManager.getInstance().getDeviceIdString(null))
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onRecentStoryDeleted((ResultBean) result);
                    }

                    public void onRecentStoryDeleted(ResultBean resultBean) {
                        mView.onStoryRemoved(listId);
                    }
                });
    }

    /**
     * params must hold story_id as a String, because onSuccess casts it: an Integer there throws
     * ClassCastException, and a missing key gives onStoryRemoved a null. params is read only once
     * the reply arrives, so a change the caller makes in the meantime is seen.
     */
    public void deleteSystemStory(final HashMap<String, Object> params) {
        ApiFactory.create(ApiService.class).systemStoryDelete(params)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onSystemStoryDeleted((ResultBean) result);
                    }

                    public void onSystemStoryDeleted(ResultBean resultBean) {
                        mView.onStoryRemoved((String) params.get("story_id"));
                    }
                });
    }

    /**
     * Only this call overrides onApiException, reporting API errors to the view through onApiFail
     * with code "-1"; every other call leaves errors to SuccessCallback's default handling.
     */
    public void addSystemStory(HashMap<String, Object> params) {
        ApiFactory.create(ApiService.class).systemStoryAdd(params)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onSystemStoryAdded((NewListIdBean) result);
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        mView.onApiFail("-1", e);
                    }

                    public void onSystemStoryAdded(NewListIdBean newListIdBean) {
                        mView.onStoryAdded();
                    }
                });
    }
}
