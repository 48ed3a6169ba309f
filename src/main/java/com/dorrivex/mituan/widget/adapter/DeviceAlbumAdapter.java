/*
 * Binds album rows for playback on a device, reading all play state from the DeviceManager
 * singleton keyed by the album id held by the base adapter. The type 1 row shows the cover, track
 * name, play mode and a timer. Each timer tick is turned into a percentage and written back into
 * the device info. The other row types only swap play/pause icons and edit-mode backgrounds.
 * Binding position 0 first passes every item to DeviceManager.setAlbumIfListMatches.
 */
package com.dorrivex.mituan.widget.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.PlayTimerTextView;

import java.util.List;

public class DeviceAlbumAdapter extends BaseAlbumAdapter {


    public DeviceAlbumAdapter(List<AlbumBean> data, String albumId) {
        super(data, albumId);

    }

    @Override
    protected void bindContent(BaseRVHolder holder, AlbumBean item, int position) {
        // Fetched with getViewOrNull, so the null check after the switch lets types without a play
        // button pass.
        ImageView iv_play = holder.getViewOrNull(R.id.iv_play);
        FrameLayout fl_play = holder.getView(R.id.fl_play);
        // 绑定第一项时对全部数据同步一次
        for (int i = 0; position == 0 && getData() != null && i < getData().size(); i++) {
            DeviceManager.getInstance().setAlbumIfListMatches(albumId, getItem(i));
        }
        switch (holder.getItemViewType()) {
            case 1:
                ImageView iv_cover = holder.getView(R.id.iv_cover);
                // With no player for this album, the cover falls back to the first story's
                // thumbnail. If the story list is null or empty, it uses an empty url instead.
                // Otherwise the player's cover url is used.
                ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.iv_cover),
                        DeviceManager.getInstance().getPlayer(albumId) == null ?
                                (item.getStoryList() != null && item.getStoryList().size() > 0 ? item.getStoryList().get(0).getThumb() : "")
                                : DeviceManager.getInstance().getPlayer(albumId).getCoverUrl());

                // The rotation animator is an inherited field kept across binds. It is created and
                // started once, resumed when paused, and paused when the device is not playing, so
                // the cover keeps its angle between rebinds.
                if (DeviceManager.getInstance().isDevicePlaying("")) {
                    if (animator == null) {
                        animator = AnimationHelper.rotateAnimator(iv_cover);
                        animator.start();
                    } else if (animator.isPaused()) {
                        animator.resume();
                    }
                } else if (animator != null) {
                    animator.pause();
                }

                TextView tv_play_model = holder.getView(R.id.tv_play_model);
                TextView tv_play_name = holder.getView(R.id.tv_play_name);
                PlayTimerTextView tv_play_time = holder.getView(R.id.tv_play_time);
                // Each tick of the timer goes to updateProgress, which reads the player for this
                // album.
                tv_play_time.setListener(progress -> updateProgress(progress));
                tv_play_name.setText(DeviceManager.getInstance().getPlayer(albumId) == null ? "立即播放" : DeviceManager.getInstance().getPlayer(albumId).getName());
                tv_play_model.setText(DeviceManager.getInstance().getPlayPatternName());
                tv_play_model.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DeviceManager.getInstance().getPlayPatternIcon(), 0);

                // The last argument is the player's quality times 1000, or -1 when there is no
                // player for this album.
                DeviceManager.getInstance().updateProgressText(tv_play_time,
                        DeviceManager.getInstance().getPlayer(albumId) != null ? true : false,
                        DeviceManager.getInstance().isDevicePlaying(albumId),
                        DeviceManager.getInstance().getPlayer(albumId) != null ? DeviceManager.getInstance().getPlayer(albumId).getQuality() * 1000 : -1);
                break;
            case 2:
                iv_play.setImageResource(DeviceManager.getInstance().isPlayingDevice(item.getList_id(), getAlbumId()) ? R.drawable.selector_home_pause_night : R.drawable.selector_home_play_night);
                break;
            case 3:
                if (!getEditMode()) {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play);
                    iv_play.setImageResource(DeviceManager.getInstance().isPlayingDevice(item.getList_id(), getAlbumId()) ? R.drawable.selector_home_pause : R.drawable.selector_home_play);
                } else {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play_night);
                }
                break;
            // Binds exactly like case 3: play background and icon outside edit mode, night
            // background inside it.
            case 7:
                if (!getEditMode()) {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play);
                    iv_play.setImageResource(DeviceManager.getInstance().isPlayingDevice(item.getList_id(), getAlbumId()) ? R.drawable.selector_home_pause : R.drawable.selector_home_play);
                } else {
                    fl_play.setBackgroundResource(R.drawable.selector_bg_play_night);
                }
                break;

            case 4:
            case 5:

                break;
            default:
                // View types without a case hide the title.
                holder.setVisible(R.id.tv_title, false);
                break;
        }

        // The play button's selected state follows device playback for every row type that has the
        // button.
        if (iv_play != null) iv_play.setSelected(DeviceManager.getInstance().isDevicePlaying(""));
    }

    /**
     * 更新当前播放进度（定时器）
     */
    private void updateProgress(int progress) {
        // Uses integer math. With quality 200, the total is 200000; progress 50000 gives
        // 50000*100/200000 = 25, so pos becomes 75. It is stored as a string in the device info.
        int pos = 100 - (progress * 100 / (DeviceManager.getInstance().getPlayer(albumId).getQuality() * 1000));
        DeviceManager.getInstance().getDeviceInfo(albumId).setPos(String.valueOf(pos));
    }
}
