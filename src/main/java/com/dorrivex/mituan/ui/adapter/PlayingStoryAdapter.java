/*
 * Lists the local player's queue. Rows are styled against MusicPlayer's current song and playback
 * state. A tap either pauses the song or plays that row's index. The delete icon moves playback
 * off the song if needed, removes the row and asks the server to delete the story. Deleting needs
 * a signed-in user and is reported to itemChildClickListener2.
 */
package com.dorrivex.mituan.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.adapter.base.ViewHolder;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;

import java.util.HashMap;
import java.util.List;

public class PlayingStoryAdapter extends BasePlayListAdapter {
    public PlayingStoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public PlayingStoryAdapter(Context context, int layoutId, List<Song> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(final ViewHolder holder, final Song song) {
        // The base fields are filled first. The current-row test that follows checks for a null
        // current song before comparing ids.
        super.convert(holder, song);
        // 播放状态 3 表示正在播放
        updatePlayState(holder, song, MusicPlayer.getInstance().getCurrentSong() != null && MusicPlayer.getInstance().getCurrentSong().getId() == song.getId(),
                MusicPlayer.getInstance().getPlaybackState() == 3);

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the song that is playing pauses it. Any other tap, including a tap on
                // the paused current song, passes the row's adapter position to playIndex.
                if (MusicPlayer.getInstance().getPlaybackState() == 3
                        && MusicPlayer.getInstance().getCurrentSong().getId() == song.getId()) {
                    MusicPlayer.getInstance().pause();
                } else {
                    MusicPlayer.getInstance().playIndex(holder.getAdapterPosition());
                }

            }
        });

        bindLikeButton(holder, song);

        ImageView play = (ImageView) holder.findView(R.id.iv_delete);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception during delete is logged; a failure can still leave the list and
                // server out of step.
                try {
                    if (SessionCache.getUser() == null) {
                        LoginActivity.start(context);
                        return;
                    }
                    //如果删除的歌曲为当前播放的歌曲
                    if (MusicPlayer.getInstance().getCurrentSong() != null) {
                        // Playback is moved only when the deleted row is the player's current
                        // song. Other rows are removed without touching the player.
                        if (song.getId() == MusicPlayer.getInstance().getCurrentSong().getId()) {
                            if (MusicPlayer.getInstance().getPlaybackState() == 3) {
                                // While the song is playing, deleting it simply skips ahead to the
                                // next one.
                                MusicPlayer.getInstance().playNext();
                            } else  if (getItemCount() > 1) {
                                // When paused with more than one row, the next row, or the first
                                // row if this is the last, is saved under current_play_song. Then
                                // playNext and pause move the player on and leave it paused. For
                                // example, deleting row 2 of 3 saves row 0. With a single row,
                                // nothing is done here.
                                SpUtils.put("current_play_song", holder.getLayoutPosition() != getItemCount() - 1 ? getData().get(holder.getLayoutPosition() + 1) : getData().get(0));
                                MusicPlayer.getInstance().playNext();
                                MusicPlayer.getInstance().pause();
                            }
                        }
                    }
                    // The row leaves the list before the delete request is sent. This request
                    // carries no child_id, unlike the one in the device list.
                    removeItem(holder.getLayoutPosition());

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("album_type", "random");
                    map.put("story_id", song.getId());

                    ApiFactory.create(ApiService.class).systemStoryDelete(map)
                            .compose(new LoadingObserver((IBaseDisplay) context)).subscribe(new SuccessCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleResult((ResultBean) data);
                        }

                        public void handleResult(ResultBean resultBean) {
                            App.getAppInstance().postStateEvent();
                        }
                    });

                    // The listener is told after the local removal, with the holder's layout
                    // position read after the row is gone.
                    if (itemChildClickListener2 != null) {
                        itemChildClickListener2.onItemChildClick(PlayingStoryAdapter.this, view, holder.getLayoutPosition());
                    }
                } catch (Exception e) {
                    Log.e("PlayingStoryAdapter", "story delete failed", e);
                }

            }
        });
    }
}
