/*
 * Drives a draggable floating mini player that shows the cover, title and background color of what
 * is playing, taken either from the local MusicPlayer or from the current device in DeviceManager.
 * Callbacks from both sources funnel into onPlayIdChanged. It rebinds the views and fades the
 * layout in or out based on the per-id flags set by updateVisibility and on whether the event's id
 * matches currentId. Drags are handled in onPosition, which slides the layout back horizontally
 * and clamps its vertical position. The constructor registers with both singletons, and release
 * unregisters them.
 */
package com.dorrivex.mituan.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.baselibrary.widget.cardview.RelativeCardView;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.PlayerCallback;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.DragRelativeLayout;
import com.dorrivex.mituan.widget.dialog.PlayControlDialog;

import java.util.Map;

/**
 * 封装MiniPlayer，统一控制对DragLayout的控制
 */
public class MiniPlayer implements View.OnClickListener, PlayerCallback,
        DeviceManager.IdChangeListener, DeviceManager.DeviceStateListener, DragRelativeLayout.PositionListener {
    DragRelativeLayout dragLayout;
    BaseActivity activity;
    ObjectAnimator coverAnimator;
    RelativeCardView descCard;
    RelativeCardView coverCard;
    ValueAnimator slideAnimator;
    TextView nameView;

    /**
     * Id of the device being shown; "0" replaces an empty id from DeviceManager and is also the id
     * that local player callbacks pass in.
     */
    String currentId = "0";
    /**
     * Visible flag per id from updateVisibility; an id with no entry counts as hidden.
     */
    private Map<String, Boolean> visibilityMap = new ArrayMap<>();

    ImageView coverView;
    /**
     * Last flag passed to updateVisibility for any id, combined with the caller's flag in
     * setLayoutVisible.
     */
    private boolean shown;

    public MiniPlayer(BaseActivity activity, RelativeLayout layout) {
        this.activity = activity;
        dragLayout = (DragRelativeLayout) layout;
        dragLayout.setOpenDrag(true);
        dragLayout.setCurrentPostionListener(this);
        coverView = layout.findViewById(R.id.iv_cover);
        descCard = layout.findViewById(R.id.rl_desc);
        coverCard = layout.findViewById(R.id.rl_cover);
        nameView = layout.findViewById(R.id.tv_play_name);
        layout.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // Starts the layout a third of the screen down, e.g. 640 px on a 1920 px tall screen; the
        // layout's params must be FrameLayout params or this cast fails.
        layoutParams.topMargin = ScreenAdapter.getScreenHeight(layout.getContext()) / 3;

        createCoverAnimator();
        MusicPlayer.getInstance().addCallback(this);
        DeviceManager.getInstance().addIdChangeListener(this);
        DeviceManager.getInstance().addDeviceListener(this);
    }

    public void updateVisibility(String id, boolean visible) {
        shown = visible;
        visibilityMap.put(id, visible);
        onPlayIdChanged(id);
    }

    private void refreshCurrent() {
        try {
            // All arguments are evaluated before bindView runs, so a null player or album or a bad
            // color string throws first and leaves both the views and the rotation untouched. The
            // player's lyric url is used as the cover image.
            bindView(DeviceManager.getInstance().getPlayer("").getLyricUrl(),
                    Color.parseColor(DeviceManager.getInstance().getCurrentAlbum().getBgcolor()),
                    DeviceManager.getInstance().getPlayer("") != null ? DeviceManager.getInstance().getPlayer("").getTitle() : ""
            );
            updateRotation(DeviceManager.getInstance().isDevicePlaying(""));
        } catch (Exception e) {
        }
    }

    public void syncWithPlayer() {
        try {
            // Same binding from the local MusicPlayer; a null song or album or an unparsable color
            // skips the whole update silently.
            bindView(MusicPlayer.getInstance().getCurrentSong().getLyricUrl(),
                    Color.parseColor(MusicPlayer.getInstance().getCurrentAlbum().getBgcolor()),
                    MusicPlayer.getInstance().getCurrentSong().getTitle()
            );
            updateRotation(MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        } catch (Exception e) {
        }
    }

    private void bindView(String url, int color, String title) {

        ImageLoadUtils.loadImageWithError(coverView, url, R.drawable.story_cover);
        descCard.setCardBackgroundColor(color);
        nameView.setText(title);
    }

    /**
     * Resumes a paused animator rather than restarting it, so the cover keeps its angle across
     * pauses; it starts only when neither paused nor running.
     */
    private void updateRotation(boolean playing) {
        if (playing) {
            if (coverAnimator.isPaused()) {
                coverAnimator.resume();
            } else if (!coverAnimator.isRunning()) {
                coverAnimator.start();
            }
        } else {
            coverAnimator.pause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the root layout has this listener, so the dialog opens only when that layout's
            // id is rl_play_control.
            case R.id.rl_play_control:
                PlayControlDialog.newInstance().show(activity.getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onPosition(MotionEvent ev, int position, int maxX, int maxY) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                nameView.setVisibility(View.GONE);
                //然后通过ValueAnimator将DragView平滑移动到初始位置
                slideAnimator = ValueAnimator.ofFloat(position, dragLayout.getInitX()).setDuration(80);
                slideAnimator.setInterpolator(new DecelerateInterpolator());
                slideAnimator.addUpdateListener(this::moveX);
                slideAnimator.start();
                // Clamps the vertical position using maxX as the measure: above the status bar
                // plus action bar height, the layout is pinned there.
                if (maxX < (ScreenAdapter.getStatusBarHeight(dragLayout.getContext()) +
                        App.getInstance().getResources().getDimensionPixelOffset(R.dimen.actionbarSize))) {
                    dragLayout.setY(ScreenAdapter.getStatusBarHeight(dragLayout.getContext()) +
                            App.getInstance().getResources().getDimensionPixelOffset(R.dimen.actionbarSize));
                }
                // Near the bottom it is pinned 91 dp above the screen height; at 3 px per dp on a
                // 1920 px screen the limit is 1920 - 135 - 138 = 1647.
                if (maxX > (ScreenAdapter.getScreenHeight(dragLayout.getContext()) - SmartUtil.dp2px(45) - SmartUtil.dp2px(46))) {
                    dragLayout.setY(ScreenAdapter.getScreenHeight(dragLayout.getContext()) - SmartUtil.dp2px(45) - SmartUtil.dp2px(46));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                nameView.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void moveX(ValueAnimator animator) {
        dragLayout.setX((float) animator.getAnimatedValue());
    }

    private void createCoverAnimator() {
        coverAnimator = AnimationHelper.rotateAnimator(coverCard);

    }

    @Override
    public void onUserReloaded() {

    }

    @Override
    public void onBufferingUpdate(int i) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onSongChanged(Song song) {
        // Local player changes always use id "0", so they rebind only when no device is current or
        // currentId is "0".
        onPlayIdChanged("0");
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        onPlayIdChanged("0");
    }

    /**
     * Stops the cover rotation and unregisters from the listeners added in the constructor.
     */
    public void release() {
        if (coverAnimator != null) {
            coverAnimator.cancel();
        }
        if (coverCard != null) {
            coverCard.clearAnimation();
        }
        DeviceManager.getInstance().removeDeviceListener(this);
        DeviceManager.getInstance().removeIdChangeListener(this);
        MusicPlayer.getInstance().removeCallback(this);
    }

    public void setLayoutVisible(boolean shown) {
        if (dragLayout != null) {
            // Visible only when both the caller's flag and the last updateVisibility flag are
            // true.
            dragLayout.setVisibility((shown&&this.shown) ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onDeviceIdChanged(String id) {
        // TextUtils.isEmpty also catches null, so both null and "" become "0".
        currentId = TextUtils.isEmpty(id) ? "0" : id;
        onPlayIdChanged(currentId);
    }

    private void onPlayIdChanged(String id) {
        // With no current device the local player is shown regardless of id; otherwise only events
        // for currentId rebind from the device.
        if (DeviceManager.getInstance().hasNoCurrentDevice()) {
            syncWithPlayer();
        } else if (currentId.equals(id)) {
            refreshCurrent();
        }
        // Shows only if this id was marked visible and is the current one; any other id fades the
        // layout out, e.g. with currentId "5" a state change for device "7" hides it.
        if (visibilityMap.get(id) != null && visibilityMap.get(id) && currentId.equals(id))
        {
            dragLayout.setVisibility(View.VISIBLE);
            dragLayout.animate()
                    .alpha(1)
                    .setDuration(100)
                    .withEndAction(MiniPlayer::onShown)
                    .start();
        } else {
            dragLayout.animate()
                    .alpha(0)
                    .setDuration(100)
                    .withEndAction(this::hideLayout)
                    .start();
        }
    }

    private static void onShown() {
    }

    /**
     * GONE is set only after the 100 ms fade ends, so the fade stays visible.
     */
    private void hideLayout() {
        dragLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType type, String deviceId, DeviceInfoBean deviceBean, String albumId) {
        // Forwards the device's id unchanged; type, deviceBean and albumId are not read.
        onPlayIdChanged(deviceId);
    }
}
