/*
 * Binds album rows for playback on the phone, asking the MusicPlayer singleton whether each item
 * is the song now playing. The view type picks day or night play/pause icons. For like and
 * child-song rows, edit mode swaps the play background. The play button's selected state mirrors
 * whether this item is playing.
 */
package com.dorrivex.mituan.widget.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.AlbumBean;

/**
 * 手机播放-播放列表
 */
public class PhoneAlbumAdapter extends BaseAlbumAdapter {

    @Override
    protected void bindContent(BaseRVHolder holder, AlbumBean item, int position) {
        ImageView iv_play = holder.getView(R.id.iv_play);
        FrameLayout fl_play = holder.getView(R.id.fl_play);
        switch (holder.getItemViewType()) {
            case AlbumBean.RANDOM:
                // A song counts as playing only when both its id and item type match.
                iv_play.setImageResource(MusicPlayer.getInstance().isPlayingSong(item.getId(), item.getItemType())?R.drawable.selector_home_pause:R.drawable.selector_home_play);
                break;
            case AlbumBean.SLEEP:
                // SLEEP rows use the night variants of the icons.
                iv_play.setImageResource(MusicPlayer.getInstance().isPlayingSong(item.getId(),item.getItemType())?R.drawable.selector_home_pause_night:R.drawable.selector_home_play_night);
                break;
            case AlbumBean.LIKE:
                if(!getEditMode()){
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play);
                    iv_play.setImageResource(MusicPlayer.getInstance().isPlayingSong(item.getId(),item.getItemType())?R.drawable.selector_home_pause:R.drawable.selector_home_play);
                }else{
                    // In edit mode only the background changes; the icon keeps whatever image it
                    // had.
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play_night);
                }
                break;
            case AlbumBean.CHILD_SONG:
                if(!getEditMode()){
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play);
                    iv_play.setImageResource(MusicPlayer.getInstance().isPlayingSong(item.getId(),item.getItemType())?R.drawable.selector_home_pause:R.drawable.selector_home_play);
                }else{
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play_night);
                }
                break;
            case AlbumBean.COLLECT:
            // These types leave the play views as they are.
            case AlbumBean.RECENT:
                break;
            default:
                // Types without a case hide the title.
                holder.setVisible(R.id.tv_title,false);
                break;
        }

        iv_play.setSelected(MusicPlayer.getInstance().isPlayingSong(item.getId(),item.getItemType()));

    }

    protected PhoneAlbumAdapter() {
        // Passes null data and a null album id to the base adapter.
        super(null,null);
    }

}
