/*
 * Base adapter for play-list rows of Song items. convert fills in the cover, the title and the
 * like icon. Subclasses then call updatePlayState to style the current row and bindLikeButton to
 * wire up the like toggle. updatePlayState records the current row's layout position through
 * getPlayPosition and setPlayPosition, which subclasses may override to keep their own copy.
 * Subclasses report deleted rows to the host through itemChildClickListener2.
 */
package com.dorrivex.mituan.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.adapter.base.BaseRecyclerAdapter;
import com.dorrivex.mituan.ui.adapter.base.ViewHolder;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.PlayTimerTextView;
import com.dorrivex.mituan.widget.VoisePlayingIcon;

import java.util.List;

public abstract class BasePlayListAdapter extends BaseRecyclerAdapter<Song> {
    /**
     * Layout position of the row marked as current, or -1 when no row is marked.
     */
    protected int playPosition = -1;

    public BasePlayListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public BasePlayListAdapter(Context context, int layoutId, List<Song> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(final ViewHolder holder, Song item) {
        ImageView cover = (ImageView) holder.findView(R.id.iv_cover);
        ImageView thumbsUp = (ImageView) holder.findView(R.id.iv_like);
        // A non-zero order counts as liked. bindLikeButton uses the same test, so the icon drawn
        // here and the one redrawn after a tap agree.
        thumbsUp.setImageResource(item.getOrder() != 0 ? R.drawable.ic_like_story : R.drawable.ic_unlike_story);

        holder.addChildClickListener(R.id.iv_play);
        // The cover image is loaded from getLyricUrl, and story_cover is shown if that load fails.
        ImageLoadUtils.loadImageWithError(cover, item.getLyricUrl(), R.drawable.story_cover);
        // Titles are parsed with Html.fromHtml, so markup in a title is rendered instead of shown
        // as plain text.
        holder.setText(R.id.tv_song_name, Html.fromHtml(item.getTitle()));
    }

    /**
     * 切换播放状态
     */
    public void updatePlayState(final ViewHolder holder, final Song song, boolean isPlaying, boolean isPlayingState) {
        // isPlaying marks this row as the current song, and isPlayingState says whether playback
        // is actually running. A current but paused row is still highlighted, but its icon stays
        // still.
        TextView titleTv = (TextView) holder.findView(R.id.tv_song_name);
        PlayTimerTextView timeTv = (PlayTimerTextView) holder.findView(R.id.tv_song_time);
        VoisePlayingIcon playingIcon = (VoisePlayingIcon) holder.findView(R.id.voise_playint_icon);

        // The song's locked flag follows isPlaying, so it is set on the current row and cleared on
        // every other row as rows are bound.
        song.setLocked(isPlaying);
        titleTv.setEllipsize(isPlaying ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        titleTv.setTextColor(isPlaying ? 0xFFFFBB00 : 0xFF5B5B5B);
        // The time text takes the same two-colour choice as the title. Next, getQuality() times
        // 1000 (90 becomes 90000) is passed to updateProgressText.
        timeTv.setTextColor(isPlaying ? 0xFFFFBB00 : 0x995B5B5B);

        //播放器播放的时候会显示进度, 否则显示时长
        DeviceManager.getInstance().updateProgressText(timeTv, isPlaying, isPlayingState, song.getQuality() * 1000);

        playingIcon.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        // The icon is visible for the current row, but it animates only when playback is also
        // running.
        if (isPlaying && isPlayingState) {
            playingIcon.startAnimation();
        } else {
            playingIcon.stopAnimation();
        }
        // The position is recorded only for the current row; a row that is no longer current clears it.
        if (isPlaying) {
            // setPlayPosition can be overridden, so a subclass override decides where this
            // position is stored.
            setPlayPosition(holder.getLayoutPosition());
        } else if (getPlayPosition() == holder.getLayoutPosition()) {
            setPlayPosition(-1);
        }
    }

    /**
     * 喜欢按钮
     */
    public void bindLikeButton(final ViewHolder holder, final Song story) {
        // The like toggle is optimistic. order is flipped locally and the icon is redrawn as soon
        // as the request starts, without waiting for the server reply.
        ImageView like = (ImageView) holder.findView(R.id.iv_like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (story.getOrder() != 0) {
                    story.setOrder(0);
                    // Both the unlike and like requests send the story id and the current device
                    // id as child_id. context must implement IBaseDisplay, or the cast throws
                    // ClassCastException.
                    ApiFactory.create(ApiService.class).unLike(ParamsBuilder.create()
                            .put("story_id", story.getId())
                            .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                            .build())
                            .compose(new LoadingObserver((IBaseDisplay) context, false)).subscribe(new SuccessCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleResult((NewListIdBean) data);
                        }

                        public void handleResult(NewListIdBean bean) {
                            ToastUtils.show("已取消喜欢");
                            // A successful reply shows a toast and posts the app's state event.
                            // Nothing here changes the row again.
                            App.getAppInstance().postStateEvent();
                        }

                        @Override
                        public synchronized void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                } else {
                    story.setOrder(1);
                    ApiFactory.create(ApiService.class).like(ParamsBuilder.create()
                            .put("story_id", story.getId())
                            .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                            .build())
                            .compose(new LoadingObserver((IBaseDisplay) context, false)).subscribe(new SuccessCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleResult((NewListIdBean) data);
                        }

                        public void handleResult(NewListIdBean bean) {
                            ToastUtils.show("喜欢成功");
                            App.getAppInstance().postStateEvent();
                        }

                        @Override
                        public synchronized void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                }
                // This runs right after the request is started, not in its callback, so the icon
                // already shows the new order while the request is pending.
                like.setImageResource(story.getOrder() != 0 ? R.drawable.ic_like_story : R.drawable.ic_unlike_story);
            }
        });
    }

    /**
     * Listener that subclasses notify after a row's delete icon is tapped. When it is null, the
     * delete still happens but nobody is told.
     */
    public OnItemChildClickListener itemChildClickListener2;

    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        itemChildClickListener2 = itemChildClickListener;
    }

    /**
     * updatePlayState reads and writes the position only through this getter and the setter below,
     * so an override of the pair replaces the playPosition field.
     */
    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
