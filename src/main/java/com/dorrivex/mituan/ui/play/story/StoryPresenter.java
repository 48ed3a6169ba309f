/*
 * Runs the story screen's four requests against ApiService and reports results to the Display in
 * mView. Each method builds a call through ApiFactory, composes it with a LoadingObserver tied to
 * mView, and subscribes a SuccessCallback that casts the payload to the bean its endpoint returns.
 * Detail and share results go straight to the view. Like and unlike drop their result and only
 * call App's postStateEvent. The callbacks read mView when the response arrives, so mView must
 * still be set at that point.
 */
package com.dorrivex.mituan.ui.play.story;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.StoryDetailBean;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;

public class StoryPresenter extends BasePresenter<StoryContract.Display> implements StoryContract.Presenter {
    @Override
    public void loadDetail(int id) {
        // The device id string is fetched with a null argument and sent alongside the story id.
        ApiFactory.create(ApiService.class)
                .getStoryDetail(id, DeviceManager.getInstance().getDeviceIdString(null))
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast expects the endpoint to emit a StoryDetailBean. Any other
                        // payload type throws ClassCastException inside the callback.
                        showDetail((StoryDetailBean) o);
                    }

                    public void showDetail(StoryDetailBean bean) {
                        mView.showStoryDetail(bean);
                    }
                });
    }

    @Override
    public void like(int storyId, String childId) {
        // Both ids go into one parameter map under story_id and child_id. childId is sent as
        // given.
        ApiFactory.create(ApiService.class)
                .like(ParamsBuilder.create()
                        .put("story_id", storyId)
                        .put("child_id", childId)
                        .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLikeResult((NewListIdBean) o);
                    }

                    public void handleLikeResult(NewListIdBean bean) {
                        // The returned bean is not read, and the state event carries no data from
                        // this response.
                        App.getAppInstance().postStateEvent();
                    }
                });
    }

    /**
     * Mirrors like with the same parameters and the same state event on success.
     */
    @Override
    public void unlike(int storyId, String childId) {
        ApiFactory.create(ApiService.class)
                .unLike(ParamsBuilder.create()
                        .put("story_id", storyId)
                        .put("child_id", childId)
                        .build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUnlikeResult((NewListIdBean) o);
                    }

                    public void handleUnlikeResult(NewListIdBean bean) {
                        App.getAppInstance().postStateEvent();
                    }
                });
    }

    @Override
    public void loadShareInfo(String shareDesc, String sn) {
        // Unlike like and unlike, this composes LoadingObserver with mView alone, as loadDetail
        // does.
        ApiFactory.create(ApiService.class)
                .shareInfo(shareDesc,sn)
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
