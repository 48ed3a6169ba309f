/*
 * Backs a Display with a 10 ms ticker that reports counts, plus ApiService requests for labels,
 * random albums, likes, listens, and story adds and deletes. The ticker's subscription is the only
 * state held here. It lives in a CompositeDisposable so stopTicker can end it, while every request
 * runs on its own and reports through mView. Request methods compose a LoadingObserver tied to
 * mView, some with an extra false, then subscribe a SuccessCallback that casts the payload and
 * calls one Display method. likeStory and addSystemStory also route API errors to onApiFail with
 * "-1".
 */
package com.dorrivex.mituan.ui.presenter;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.contract.PlayControlContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayControlPresenter extends BasePresenter<PlayControlContract.Display> implements PlayControlContract.Presenter {
    /**
     * Holds only ticker subscriptions. Each startTicker adds one, so calling it twice runs two
     * tickers until stopTicker.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void startTicker() {
        // interval emits 0, 1, 2 and so on, one value per 10 ms, so showDuration receives a tick
        // count rather than milliseconds. Value n arrives about (n+1)×10 ms after subscribing, so
        // 99 arrives near one second. observeOn delivers each tick on the Android main thread,
        // where the view is updated.
        Disposable disposable = Observable.interval(10L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showTick((Long) o);
                    }

                    public void showTick(Long aLong) throws Exception {
                        mView.showDuration(aLong);
                    }
                }, new Consumer() {
                    // Giving subscribe an error consumer keeps an error from reaching RxJava's
                    // global error handler. The error is then ignored, and the ticker stays ended.
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadRandomAlbum(LabelBean label, HashMap<String, Object> params) {
        ApiFactory.create(ApiService.class)
                .randomList(params)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleAlbum((AlbumBean) o);
                    }

                    public void handleAlbum(AlbumBean albumBean) {
                        // label is captured from the call and returned with the album, so the view
                        // knows which label the album belongs to.
                        mView.showLabelAlbum(label, albumBean);
                    }
                });
    }

    @Override
    public void stopTicker() {
        // clear disposes every ticker but leaves the container usable, so startTicker can add a
        // new one afterwards. dispose would instead make later adds be disposed at once.
        disposables.clear();
    }


    @Override
    public void loadLabels() {
        ApiFactory.create(ApiService.class)
                .label()
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The raw List cast is unchecked, so element types are not verified before
                        // showLabels.
                        handleLabels((List) o);
                    }

                    public void handleLabels(List<LabelBean> labels) {
                        mView.showLabels(labels);
                    }
                });
    }


    @Override
    public void likeStory(int storyId) {
        // child_id here is the device id string fetched with an empty-string argument, not a
        // caller-supplied child id as in listenStory.
        ApiFactory.create(ApiService.class)
                .like(ParamsBuilder.create()
                        .put("story_id", storyId)
                        .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                        .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLikeResult((NewListIdBean) o);
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        // Overriding onApiException without calling super replaces
                        // SuccessCallback's own handling of API errors with this single onApiFail
                        // report.
                        mView.onApiFail("-1", e);
                    }

                    public void handleLikeResult(NewListIdBean bean) {
                        // A successful like ends in onPlay on the view, and the returned bean is
                        // not read.
                        mView.onPlay();
                    }
                });
    }

    @Override
    public void unlikeStory(int storyId) {
        ApiFactory.create(ApiService.class)
                .unLike(ParamsBuilder.create()
                        .put("story_id", storyId)
                        .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                        .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUnlikeResult((NewListIdBean) o);
                    }

                    public void handleUnlikeResult(NewListIdBean bean) {
                        // Success reports storyId through onSeek. With no onApiException override,
                        // API errors get SuccessCallback's default handling.
                        mView.onSeek(storyId);
                    }
                });
    }

    @Override
    public void listenStory(int storyId, String childId) {
        // storyId and childId go to listen as positional arguments rather than through a
        // ParamsBuilder map.
        ApiFactory.create(ApiService.class)
                .listen(storyId, childId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleListen((String) o);
                    }

                    // The returned string is not read. Success only triggers onListenSuccess.
                    public void handleListen(String s) {
                        mView.onListenSuccess();
                    }
                });
    }

    @Override
    public void addSystemStory(HashMap<String, Object> params) {
        ApiFactory.create(ApiService.class)
                .systemStoryAdd(params)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSystemStoryAdded((NewListIdBean) o);
                    }

                    // Same "-1" error routing as likeStory. Success ends in onAddSuccess.
                    @Override
                    public void onApiException(ApiException e) {
                        mView.onApiFail("-1", e);
                    }

                    public void handleSystemStoryAdded(NewListIdBean bean) {
                        mView.onAddSuccess();
                    }
                });
    }

    @Override
    public void deleteCollectedStory(String storyId, String childId) {
        // Deletes from the collected list by story id, child id and device id. The device id is
        // fetched with a null argument.
        ApiFactory.create(ApiService.class)
                .collectStoryDelete(storyId, childId, DeviceManager.getInstance().getDeviceIdString(null))
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleCollectedDeleted((NewListIdBean) o);
                    }

                    public void handleCollectedDeleted(NewListIdBean bean) {
                        // Success passes childId, not storyId, to showTitle, as deleteRecentStory
                        // does.
                        mView.showTitle(childId);
                    }
                });
    }

    @Override
    public void deleteRecentStory(String storyId, String childId) {
        // Same shape as deleteCollectedStory, but the endpoint's payload is a ResultBean.
        ApiFactory.create(ApiService.class)
                .recentStoryDelete(storyId, childId, DeviceManager.getInstance().getDeviceIdString(null))
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRecentDeleted((ResultBean) o);
                    }

                    public void handleRecentDeleted(ResultBean bean) {
                        mView.showTitle(childId);
                    }
                });
    }

    @Override
    public void deleteSystemStory(HashMap<String, Object> params) {
        ApiFactory.create(ApiService.class)
                .systemStoryDelete(params)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSystemDeleted((ResultBean) o);
                    }

                    public void handleSystemDeleted(ResultBean bean) {
                        // story_id is read back from the caller's map and cast to String, so the
                        // caller must store it as a String. Any other type throws
                        // ClassCastException here when the response arrives.
                        mView.showTitle((String) params.get("story_id"));
                    }
                });
    }
}
