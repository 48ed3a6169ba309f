/*
 * Handles taps on a list row's add and collect icons for one story. The add icon asks the server
 * to add the story's album to a list for the current device. The collect icon likes or unlikes the
 * album depending on the icon's selected state. Every request sends the story id as album_id and
 * the DeviceManager id as child_id, and on success shows a toast and calls postStateEvent.
 */
package com.dorrivex.mituan.event;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;

public class PlayListItemClickListner implements View.OnClickListener {


    RecyclerView.Adapter adapter;
    BaseViewHolder viewHolder;
    /**
     * Fixed at construction, so each listener acts on one story only.
     */
    StoryBean storyBean;

    public PlayListItemClickListner(RecyclerView.Adapter adapter, BaseViewHolder viewHolder, StoryBean storyBean) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.storyBean = storyBean;
    }

    @Override
    public void onClick(View view) {
        // The view's context must implement IBaseDisplay, or this cast throws ClassCastException
        // before any case runs; the same context drives the loading display of the requests.
        IBaseDisplay context = (IBaseDisplay) view.getContext();
        switch (view.getId()){
            case R.id.iv_add_album:
                // Goes through ApiClient with album_type set to random; only the success reply is
                // handled here.
                ApiClient.getInstance().addAlbumToList(ParamsBuilder
                                .create()
                                .put("album_type", "random")
                                .put("album_id", storyBean.getId())
                                .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                                .buildParams(),
                        ((IBaseDisplay) view.getContext()), new ApiObserver() {
                            @Override
                            public void onApiSuccess(ResultBean bean) {
                                ToastUtils.show("");
                                App.getAppInstance().postStateEvent();
                            }
                        });

                break;
            case R.id.iv_collect_album:
                ImageView iv_collect_album = (ImageView) view;
                // A selected icon sends unLike and a successful reply clears the selection; an
                // unselected icon sends like and success sets it.
                if(iv_collect_album.isSelected()){
                    // Goes through ApiFactory with a LoadingObserver, unlike the add case which
                    // uses ApiClient; the NewListIdBean reply itself is not read.
                    ApiFactory
                            .create(ApiService.class)
                            .unLike(ParamsBuilder.create()
                                    .put("album_id", storyBean.getId())
                                    .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                                    .build()
                            )
                            .compose(new LoadingObserver((IBaseDisplay) iv_collect_album.getContext()))
                            .subscribe(new SuccessCallback<NewListIdBean>() {
                                @Override
                                public void onSuccess(NewListIdBean bean) {
                                    ToastUtils.show("取消收藏成功");
                                    iv_collect_album.setSelected(false);
                                    App.getAppInstance().postStateEvent();
                                }
                            });

                }else {
                    ApiFactory
                            .create(ApiService.class)
                            .like(ParamsBuilder.create()
                                    .put("album_id", storyBean.getId())
                                    .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                                    .build()
                            )
                            .compose(new LoadingObserver(context))
                            .subscribe(new SuccessCallback<NewListIdBean>() {
                                @Override
                                public void onSuccess(NewListIdBean bean) {
                                    ToastUtils.show("");
                                    iv_collect_album.setSelected(true);
                                    App.getAppInstance().postStateEvent();
                                }
                            });
                }
                // The selection flips as soon as the request is subscribed, without waiting for
                // the reply; for example, an unselected icon becomes selected at once, and a
                // successful like then sets it selected again.
                iv_collect_album.setSelected(!iv_collect_album.isSelected());
                break;
        }
    }

}
