/*
 * Binds album list rows whose look depends on the row's view type. The RANDOM header mirrors the
 * global MusicPlayer: current song name, cover, play mode and progress text, with the cover
 * spinning while playing. LIKE, CHILD_SONG and SLEEP rows swap backgrounds and play/pause icons by
 * edit mode and by whether the row's item is the song now playing. After the type-specific step,
 * every row that has an iv_play view gets its selected state from that same playing check.
 */
package com.dorrivex.mituan.widget.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.PlayTimerTextView;

import java.util.List;

/**
 * 专辑页面（拥有动画）
 */
public class AlbumAdapter extends BaseAlbumAdapter {

    public AlbumAdapter(List<AlbumBean> data) {
        // An empty album id is passed on when none is given.
        this(data, "");
    }

    public AlbumAdapter(List<AlbumBean> data, String albumId) {
        super(data, albumId);
    }

    @Override
    protected void bindContent(BaseRVHolder holder, AlbumBean item, int position) {
        // Uses getViewOrNull because some row layouts have no iv_play; the selected-state step at
        // the end checks for null.
        ImageView iv_play = (ImageView) holder.getViewOrNull(R.id.iv_play);
        FrameLayout fl_play = (FrameLayout) holder.getView(R.id.fl_play);
        switch (holder.getItemViewType()) {
            case AlbumBean.RANDOM:
                ImageView iv_cover = (ImageView) holder.getView(R.id.iv_cover);
                //如果正在播放
                if (MusicPlayer.getInstance().getPlaybackState() == 3) {
                    // The animator field is inherited and shared across binds, so only the first
                    // bind while playing creates one, tied to that bind's cover view. Later binds
                    // only resume it, and a non-playing state pauses rather than cancels it, so
                    // the rotation picks up from the same angle.
                    if (animator == null) {
                        animator = AnimationHelper.rotateAnimator(iv_cover);
                        animator.start();
                    } else if (animator.isPaused()) {
                        animator.resume();
                    }
                } else {
                    if (animator != null) {
                        animator.pause();
                    }
                }

                TextView tv_play_model = (TextView) holder.getView(R.id.tv_play_model);//播放模式
                TextView tv_play_name = (TextView) holder.getView(R.id.tv_play_name);
                PlayTimerTextView tv_play_time = (PlayTimerTextView) holder.getView(R.id.tv_play_time);
                // Falls back to the fixed "立即播放" label when no song is loaded.
                tv_play_name.setText(MusicPlayer.getInstance().getCurrentSong() != null ? MusicPlayer.getInstance().getCurrentSong().getSongName() : "立即播放");
                tv_play_model.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MusicPlayer.getInstance().getPlayModeIcon(), 0);
                tv_play_model.setText(MusicPlayer.getInstance().getPlayModeName());
                // Passes whether a song exists, whether the state is 3, and the song's
                // getQuality() times 1000, or -1 when there is no song.
                DeviceManager.getInstance().updateProgressText(tv_play_time, MusicPlayer.getInstance().getCurrentSong() != null,
                        MusicPlayer.getInstance().getPlaybackState() == 3,
                        MusicPlayer.getInstance().getCurrentSong() != null ? MusicPlayer.getInstance().getCurrentSong().getQuality() * 1000 : -1);

                //加载封面
                ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.iv_cover), MusicPlayer.getInstance().getCurrentSong() != null ? MusicPlayer.getInstance().getCurrentSong().getSongCover() : "");
                break;
            // COLLECT and RECENT rows need nothing here; they only get the iv_play selected state
            // below.
            case AlbumBean.COLLECT:
            case AlbumBean.RECENT:
                break;
            case AlbumBean.LIKE:
                // In edit mode only the night background is set and the icon keeps whatever it
                // last showed; CHILD_SONG repeats this same logic.
                if (getEditMode()) {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play_night);
                } else {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play);
                    iv_play.setImageResource(MusicPlayer.getInstance().isPlayingSong(item.getId(), item.getItemType()) ? R.drawable.selector_home_pause : R.drawable.selector_home_play);
                }
                break;
            case AlbumBean.CHILD_SONG:
                if (getEditMode()) {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play_night);
                } else {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play);
                    iv_play.setImageResource(MusicPlayer.getInstance().isPlayingSong(item.getId(), item.getItemType()) ? R.drawable.selector_home_pause : R.drawable.selector_home_play);
                }
                break;
            // SLEEP rows ignore edit mode and use the night icon pair.
            case AlbumBean.SLEEP:
                iv_play.setImageResource(MusicPlayer.getInstance().isPlayingSong(item.getId(), item.getItemType()) ? R.drawable.selector_home_pause_night : R.drawable.selector_home_play_night);
                break;
            default:
                // Any other view type hides its title.
                holder.setVisible(R.id.tv_title, false);
                break;
        }


        if (iv_play != null) {
            iv_play.setSelected(MusicPlayer.getInstance().isPlayingSong(item.getId(), item.getItemType()));
        }

    }
}
