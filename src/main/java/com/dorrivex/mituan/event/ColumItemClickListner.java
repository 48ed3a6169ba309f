/*
 * Handles clicks on the play, add and like buttons of one album item in a list. Play and add both
 * send ApiClient.addAlbum with a random album_type; add also sends next_to_story_id, taken from
 * local or device playback. Like and unlike call ApiService through ApiFactory with a
 * LoadingObserver and keep the button's selected state in step with the result. Each success path
 * calls App.postStateEvent. A click that is not cut short is then forwarded to ColumItemAdapter's
 * notifyItemChildClick with the holder's layout position.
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
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.widget.adapter.ColumItemAdapter;

public class ColumItemClickListner implements View.OnClickListener {

    /**
     * Bound at construction; the holder's view type and layout position are read at click time,
     * not cached.
     */
    RecyclerView.Adapter adapter;
    BaseViewHolder viewHolder;
    StoryBean storyBean;

    public ColumItemClickListner(RecyclerView.Adapter adapter, BaseViewHolder viewHolder, StoryBean storyBean) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.storyBean = storyBean;
    }

    @Override
    public void onClick(View v) {

        // The clicked view's Context must implement IBaseDisplay, or this cast throws before any
        // branch runs; the like branch passes it to LoadingObserver.
        IBaseDisplay mView = (IBaseDisplay) v.getContext();
        switch (v.getId()) {
            case R.id.iv_play_album:
                // View type 3 items need a non-null, non-empty story list; returning here skips
                // the request and the adapter notification at the end of onClick.
                if (viewHolder.getItemViewType() == 3) {
                    if (storyBean.getStoryList() == null || storyBean.getStoryList().size() == 0) {
                        ToastUtils.show("暂无喜欢故事，请添加");
                        return;
                    }
                }
                // Shown on tap, before the request is sent or answered.
                ToastUtils.show("播放成功");
                // Only local playback is touched: MusicPlayer is paused when its state is 3, and a
                // device session is left alone.
                if (DeviceManager.getInstance().hasNoCurrentDevice()) {
                    // 3: 正在播放
                    if (MusicPlayer.getInstance().getPlaybackState() == 3) {
                        MusicPlayer.getInstance().pause();
                    }
                }

                // album_id is the item's id, or -1 for view type 3. The no-argument ApiObserver
                // constructor leaves its view and request name null.
                ApiClient.getInstance().addAlbum(ParamsBuilder.create()
                                .put("album_type", "random")
                                .put("album_id", viewHolder.getItemViewType() != 3 ? storyBean.getId() : -1)
                                .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                                .buildBody(), (IBaseDisplay) v.getContext(),
                        new ApiObserver<Object, ResultBean>() {
                            // Overriding onSuccess replaces ApiObserver's parsing, so this runs
                            // for any delivered response without the result-code check; for local
                            // playback it also sets playbackRequested on MusicPlayer.
                            @Override
                            public void onSuccess(Object stringBean) {
                                App.getAppInstance().postStateEvent();
                                if(DeviceManager.getInstance().hasNoCurrentDevice()){
                                    MusicPlayer.getInstance().setPlaybackRequested(true);
                                }
                            }

                            @Override
                            public void onError(Throwable exception) {
                                super.onError(exception);
                            }
                        });
                break;
            case R.id.iv_add_album:
                if (viewHolder.getItemViewType() == 3) {
                    if (storyBean.getStoryList() == null || storyBean.getStoryList().size() == 0) {
                        ToastUtils.show("暂无喜欢故事，请添加");
                        return;
                    }
                }
                // Stays 0 when no story id is found, and that 0 is still sent as next_to_story_id.
                long currenStoryId = 0L;
                if (DeviceManager.getInstance().hasNoCurrentDevice()) {
                    //如果是手机节目源播放
                    if (MusicPlayer.getInstance().getCurrentSong() == null) {
                        //当前无播放故事时，取队列最后一条故事的id
                        if (MusicPlayer.getInstance().getPlaylist() != null && MusicPlayer.getInstance().getPlaylist().getSongs() != null &&
                                MusicPlayer.getInstance().getPlaylist().getSongs().size() > 0) {
                            // Example: no current song and a playlist with ids 11, 12, 13 gives
                            // 13.
                            currenStoryId = MusicPlayer.getInstance().getPlaylist().getSongs().get(MusicPlayer.getInstance().getPlaylist().getSongs().size()
                                    - 1).getId();
                        }
                    } else {
                        currenStoryId = MusicPlayer.getInstance().getCurrentSong().getId();
                    }
                } else {
                    // Device playback uses the same order through DeviceManager: the player's id,
                    // else the last story of the device album. Any exception is swallowed, leaving
                    // currenStoryId at 0.
                    try {
                        if (DeviceManager.getInstance().getPlayer("") != null) {
                            currenStoryId = DeviceManager.getInstance().getPlayer("").getId();
                        } else {
                            if (DeviceManager.getInstance().getAlbum("") != null && DeviceManager.getInstance().getAlbum("").getStoryList() != null
                                    && DeviceManager.getInstance().getAlbum("").getStoryList().size() > 0) {
                                currenStoryId = DeviceManager.getInstance().getAlbum("").getStoryList()
                                        .get(DeviceManager.getInstance().getAlbum("").getStoryList().size() - 1).getId();
                            }
                        }
                    } catch (Exception exception) {

                    }
                }

                // Same body as the play request, plus next_to_story_id computed above.
                ApiClient.getInstance().addAlbum(ParamsBuilder.create()
                                .put("album_type", "random")
                                .put("album_id", viewHolder.getItemViewType() != 3 ? storyBean.getId() : -1)
                                .put("next_to_story_id", currenStoryId)
                                .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                                .buildBody(), (IBaseDisplay) v.getContext(),
                        new ApiObserver<NewListIdBean, ResultBean>() {
                            // Only onApiSuccess is overridden, so ApiObserver's onSuccess parses
                            // the response first, and a non-success result goes to its onError
                            // toasts instead of here.
                            @Override
                            public void onApiSuccess(com.dorrivex.baselibrary.base.ResultBean resultBean) {
                                ToastUtils.show("已经添加进播放列表");
                                App.getAppInstance().postStateEvent();
                            }
                        });
                break;
            case R.id.iv_collect_album:
                // The clicked view is the ImageView itself; a selected state picks unLike, a clear
                // one picks like.
                ImageView iv_collect_album = (ImageView) v;
                if (iv_collect_album.isSelected()) {
                    // On success the icon ends unselected; on error it is set back to selected.
                    ApiFactory.create(ApiService.class)
                            .unLike(ParamsBuilder.create().put("album_id", storyBean.getId())
                                    .put("child_id", DeviceManager.getInstance().getDeviceIdString("")).build())
                            .compose(new LoadingObserver(mView))
                            .subscribe(new SuccessCallback<NewListIdBean>() {
                                @Override
                                public void onSuccess(NewListIdBean success) {
                                    ToastUtils.show("已取消喜欢");
                                    iv_collect_album.setSelected(false);
                                    App.getAppInstance().postStateEvent();
                                }

                                @Override
                                public synchronized void onError(Throwable exception) {
                                    super.onError(exception);
                                    iv_collect_album.setSelected(true);
                                }
                            });
                } else {
                    ApiFactory.create(ApiService.class)
                            .like(ParamsBuilder.create().put("album_id", storyBean.getId())
                                    .put("child_id", DeviceManager.getInstance().getDeviceIdString("")).build())
                            .compose(new LoadingObserver(mView))
                            .subscribe(new SuccessCallback<NewListIdBean>() {
                                @Override
                                public synchronized void onError(Throwable exception) {
                                    super.onError(exception);
                                    iv_collect_album.setSelected(false);
                                }

                                @Override
                                public void onSuccess(NewListIdBean success) {
                                    ToastUtils.show("已经添加到【喜欢的专辑】了");
                                    iv_collect_album.setSelected(true);
                                    App.getAppInstance().postStateEvent();
                                }
                            });
                }
                // Flips the icon right after subscribing. Each callback sets an explicit state
                // rather than toggling, so whichever runs last decides.
                iv_collect_album.setSelected(!iv_collect_album.isSelected());
                break;
        }
        // Reached only after the switch, so the early returns for empty type 3 lists skip it; any
        // other click id is forwarded too.
        if (adapter instanceof ColumItemAdapter) {
            ((ColumItemAdapter) adapter).notifyItemChildClick(v, viewHolder.getLayoutPosition());
        }
    }
}
