/*
 * Drives the mini play bar: a play/pause button, a cover image and two scrolling text lines that
 * follow either the phone's own MusicPlayer or the remote device chosen in DeviceManager. Whenever
 * DeviceManager reports no current device, clicks and player callbacks act on the local
 * MusicPlayer singleton and the presenter's ticker; otherwise the bar mirrors the device's album
 * and state, and the button only posts a DeviceEvent. EventBus, SleepTimer and MusicPlayer are
 * registered in initialize and released in onDetach, while DeviceManager listeners live only from
 * onResume to onPause. A repeating alpha blink on the button marks a song that is requested but
 * not yet prepared.
 */
package com.dorrivex.mituan.ui.play.control;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.BaseApplication;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.PlayerCallback;
import com.dorrivex.mituan.audio.SleepTimer;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.audio.TimeFormatter;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.PanelEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.ui.activity.DevicePlayActivity;
import com.dorrivex.mituan.ui.activity.PlayActivity;
import com.dorrivex.mituan.ui.contract.PlayControlContract;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.ui.presenter.PlayControlPresenter;
import com.dorrivex.mituan.utils.GlideHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.ParseUtils;
import com.dorrivex.mituan.utils.SessionCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayControlFragment extends BaseFragment
        implements View.OnClickListener,
        PlayerCallback, SleepTimer.TickListener, DeviceManager.IdChangeListener, DeviceManager.DeviceStateListener,
        PlayControlContract.Display {

    @BindView(R.id.control) ImageView control;
    @BindView(R.id.play_list) ImageView playList;
    @BindView(R.id.iv_cover) ImageView ivCover;
    @BindView(R.id.tv_story_name) TextView tvStoryName;
    @BindView(R.id.tv_story_article) TextView tvStoryArticle;
    @BindView(R.id.iv_loading) ImageView ivLoading;


    /**
     * Built once in initAnimation; started on song change or when the state says playing before
     * MediaPlayer does, and cleared in onPrepared, on pause/stop and in onDestroy.
     */
    private Animation blinkAnimation;

    // labels
    private List<LabelBean> labels;
    private UserBean user;

    private boolean ready = false;
    private ArrayList<PlayControlListener> listeners = new ArrayList<>();

    @Override
    public IBasePresenter createPresenter() {
        // Every getPresenter() cast to PlayControlPresenter in this class relies on this returning
        // that type.
        return newPresenter();
    }

    @Override
    public void initialize() {
        // Child views get manual listeners, while the container's click comes from the Butter
        // Knife binding; all of them land in the one onClick switch.
        control.setOnClickListener(this);
        playList.setOnClickListener(this);
        ivCover.setOnClickListener(this);

        initAnimation();

        // Selected state is what lets a TextView with marquee ellipsizing scroll, so these lines
        // scroll if the layout sets marquee.
        tvStoryArticle.setSelected(true);
        tvStoryName.setSelected(true);

        EventBus.getDefault().register(this);
        SleepTimer.getInstance().setListener(this);
        MusicPlayer.getInstance().addCallback(this);
        // Runs after registration so the button shows whatever state the player was already in
        // when the bar appeared.
        refreshControlState();
    }

    @OnClick(R.id.rl_play_control)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.control:
                if (DeviceManager.getInstance().hasNoCurrentDevice()){
                    // The toggle only acts on a non-empty playlist; a null or empty one shows a
                    // toast instead.
                    if (MusicPlayer.getInstance().getPlaylist() != null && MusicPlayer.getInstance().getPlaylist().getSongs().size() > 0) {
                        // Playing pauses and stops the ticker; paused, stopped or none plays the
                        // current song and starts it. Any other state, such as buffering, leaves
                        // playback alone but still posts the PhoneEvent below.
                        if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                            MusicPlayer.getInstance().pause();
                            ((PlayControlPresenter) getPresenter()).stopTicker();
                        } else if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED ||
                                MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_STOPPED ||
                                MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_NONE) {
                            MusicPlayer.getInstance().playCurrent();
                            ((PlayControlPresenter) getPresenter()).startTicker();
                        }
                        EventBus.getDefault().post(new PhoneEvent(135));
                    }else{
                        ToastUtils.show("没有可以播放的故事");
                    }
                }else{
                    // With a device selected, the toggle is not handled here: a DeviceEvent is
                    // posted for another subscriber to act on.
                    EventBus.getDefault().post(new DeviceEvent(789));
                }
                break;
            case R.id.play_list:
            case R.id.rl_play_control:
                if (DeviceManager.getInstance().hasNoCurrentDevice()){
                    // Local mode opens PlayActivity with the album saved under "current_album";
                    // device mode opens DevicePlayActivity with the device's album.
                    PlayActivity.start(getContext(), SpUtils.get("current_album"));
                }else{
                    DevicePlayActivity.start(getContext(), DeviceManager.getInstance().getCurrentAlbum());
                }
                break;
            case R.id.iv_cover:
                if (DeviceManager.getInstance().hasNoCurrentDevice()){
                    // Without a current song the story id passed is 0.
                    StoryDetailActivity.start(getContext(), view,
                            MusicPlayer.getInstance().getCurrentSong() != null?(int) MusicPlayer.getInstance().getCurrentSong().getId():0, "");
                }else{
                    // The device's aid must be numeric: it is skipped only when empty, and
                    // Integer.valueOf throws NumberFormatException on other text.
                    String aid = DeviceManager.getInstance().getAid(null);
                    if (!TextUtils.isEmpty(aid)){
                        StoryDetailActivity.start(getContext(), view, Integer.valueOf(aid), "");
                    }
                }
                break;
        }
    }

    /**
     * Persists the song under "current_play_song" and restarts the ticker. The cover comes from
     * getLyricUrl, the upper line from getArtist and the lower from getName. A null song falls
     * back to the saved album's title and the placeholder cover.
     */
    public void updatePlaySong(Song song){
        if (song != null){
            SpUtils.put("current_play_song", song);
            ((PlayControlPresenter) getPresenter()).startTicker();
            ImageLoadUtils.loadImageWithError(ivCover, song.getLyricUrl(), R.drawable.placeholder_disk_play_song);
            tvStoryName.setText(song.getArtist());
            if (TextUtils.isEmpty(song.getName())){
                tvStoryArticle.setText("未知");
            }else{
                tvStoryArticle.setText(song.getName());
            }
        }else{
            AlbumBean album = (AlbumBean) SpUtils.get("current_album");
            tvStoryArticle.setText(album != null?album.getTitle():"");
            ivCover.setImageResource(R.drawable.placeholder_disk_play_song);
            tvStoryName.setText("");
        }
    }

    /**
     * Playing shows the pause icon and, if MediaPlayer is not yet playing (still preparing),
     * starts the blink until onPrepared clears it. Paused or stopped shows the play icon and stops
     * blink and ticker. Any other state leaves the button untouched.
     */
    private void refreshControlState() {
        if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING){
            control.setImageResource(R.drawable.ic_pause_control);
            if (!MusicPlayer.getInstance().getMediaPlayer().isPlaying()){
                control.startAnimation(blinkAnimation);
            }
            ((PlayControlPresenter) getPresenter()).startTicker();
        }else if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED
                || MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_STOPPED){
            control.setImageResource(R.drawable.ic_play_control);
            control.clearAnimation();
            ((PlayControlPresenter) getPresenter()).stopTicker();
        }
    }

    /**
     * The button shows pause only when the device state equals EnumDeviceStatus.PLAY's string
     * value. The cover first loads the album thumb, then is replaced by the thumb of the story
     * whose id equals the device's aid parsed with parseIntSafe.
     */
    private void updatePlayInfo(AlbumBean album, DeviceInfoBean deviceInfo) {
        boolean isDefault = true;
        if (deviceInfo != null && EnumDeviceStatus.PLAY.getStringValue().equals(deviceInfo.getState())){
            control.setImageResource(R.drawable.ic_pause_control);
            BaseApplication.getInstance().setNightMode(true);
        }else{
            control.setImageResource(R.drawable.ic_play_control);
            BaseApplication.getInstance().setNightMode(false);
        }

        if (album != null){
            if (TextUtils.isEmpty(album.getTitle())){
                tvStoryArticle.setText("未知");
            }else{
                tvStoryArticle.setText(album.getTitle());
            }
            GlideHelper.getAppGlide(getContext()).load(ImageLoadUtils.resolveUrl(album.getThumb()))
                    .placeholder(R.drawable.placeholder_disk_play_song)
                    .error(R.drawable.placeholder_disk_play_song)
                    .into(ivCover);
            // The story loop needs both a story list and device info. If no story matches,
            // isDefault stays true and the name line is cleared, so a stale title never survives a
            // device switch.
            if (album.getStoryList() != null && deviceInfo != null){
                for (StoryBean story : album.getStoryList()) {
                    if (story.getId() == ParseUtils.parseIntSafe(deviceInfo.getAid())){
                        ImageLoadUtils.loadImageWithError(ivCover, story.getThumb(), R.drawable.placeholder_disk_play_song);
                        BaseApplication.getInstance().setStatusBarHeight(album.getAlbum_id());
                        BaseApplication.getInstance().setNavBarHeight(story.getId());
                        tvStoryName.setText(story.getTitle());
                        isDefault = false;
                        break;
                    }
                }
            }
            if (isDefault){
                tvStoryName.setText("");
            }
        }else{
            // With no album, the lower line reads the unknown label only when the device state
            // string is "2"; otherwise it is empty.
            tvStoryArticle.setText(deviceInfo != null && "2".equals(deviceInfo.getState()) ? "未知" : "");
            ivCover.setImageResource(R.drawable.placeholder_disk_play_song);
            tvStoryName.setText("");
        }
    }

    public PlayControlPresenter newPresenter() {
        return new PlayControlPresenter();
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showDuration(Long duration) {
        TimeFormatter.formatDuration(MusicPlayer.getInstance().getSafePosition()).toString();
    }

    @Override
    public void showLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    @Override
    public void showLabelAlbum(LabelBean label, AlbumBean album) {

    }

    @Override
    public void onTick(long duration) {

    }

    @Override
    public void onSongChanged(Song song) {
        // The blink starts on every song change, even in device mode, and is stopped only by
        // onPrepared or a later state refresh.
        control.startAnimation(blinkAnimation);
        if (DeviceManager.getInstance().hasNoCurrentDevice()){
            updatePlaySong(song);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_control;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Device listeners are attached only while resumed; the local song is re-read on each
        // resume.
        DeviceManager.getInstance().addIdChangeListener(this);
        DeviceManager.getInstance().addDeviceListener(this);
        if (DeviceManager.getInstance().hasNoCurrentDevice()){
            updatePlaySong(MusicPlayer.getInstance().getCurrentSong());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DeviceManager.getInstance().removeDeviceListener(this);
        DeviceManager.getInstance().removeIdChangeListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Preparation ends the loading blink. The listen record is sent only for a logged-in user
        // with a current song, and it carries the device value from DeviceManager.
        control.clearAnimation();
        if (SessionCache.getUser() != null && MusicPlayer.getInstance().getCurrentSong() != null){
            ((PlayControlPresenter) getPresenter()).listenStory((int) MusicPlayer.getInstance().getCurrentSong().getId(), DeviceManager.getInstance().getDeviceValue(null));
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Log.e("缓冲", percent+"");
    }

    @Override
    public void onSeek(int progress) {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onListenSuccess(){

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Local player state is ignored while a device is current, so the player cannot overwrite
        // the device's display.
        if (DeviceManager.getInstance().hasNoCurrentDevice()) {
            refreshControlState();
            EventBus.getDefault().post(new PhoneEvent(97));
        }
    }

    @Override
    public void onUserReloaded() {
        user = SessionCache.getUser();
        if (user != null){

        }
    }

    @Override
    public void onAddSuccess() {

    }

    @Override
    public void onDeviceIdChanged(String id) {
        // An empty id means the device was deselected, so the bar falls back to the local song and
        // player state; any other id loads that device's info.
        if (TextUtils.isEmpty(id)){
            updatePlaySong(MusicPlayer.getInstance().getCurrentSong());
            refreshControlState();
        }else{
            updatePlayInfo(DeviceManager.getInstance().getCurrentAlbum(), DeviceManager.getInstance().getDeviceInfo(id));
        }
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType deviceEventType, String deviceId, DeviceInfoBean deviceInfo, String state) {
        // Events for any device other than the current one are dropped. Only the four listed types
        // redraw; the rest are ignored.
        if (TextUtils.isEmpty(deviceId) || !deviceId.equals(DeviceManager.getInstance().getCurrentDeviceId())){
            return;
        }
        switch (deviceEventType){
            case ALL:
            case UPDATE_DEVICE_ALBUM:
            case AUDIO_ACT_PLAY:
            case AUDIO_ACT_PAUSE:
                updatePlayInfo(DeviceManager.getInstance().getCurrentAlbum(), DeviceManager.getInstance().getDeviceInfo(deviceId));
                break;
        }
    }

    /**
     * Delivered on the main thread, so it may touch views; only code 137 with type 1 triggers a
     * local refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PanelEvent panelEvent) {
        if (panelEvent.getCode() == 137 && panelEvent.getType() == 1){
            updatePlaySong(MusicPlayer.getInstance().getCurrentSong());
            refreshControlState();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Reverses every registration from initialize and stops the ticker, so no singleton keeps
        // calling into a detached fragment.
        super.onDetach();
        EventBus.getDefault().unregister(this);
        MusicPlayer.getInstance().removeCallback(this);
        SleepTimer.getInstance().setListener(null);
        ((PlayControlPresenter) getPresenter()).stopTicker();
    }

    public boolean isReady() {
        return ready;
    }

    public void addListener(PlayControlListener listener) {
        listeners.add(listener);
    }

    public interface PlayControlListener {

    }

    private void initAnimation() {
        // Alpha goes 1 to 0.4 over 600 ms and back in REVERSE mode, so one full fade-out-and-in
        // takes 1200 ms and repeats until cleared.
        blinkAnimation = new AlphaAnimation(1, 0.4f);// 闪烁
        blinkAnimation.setDuration(600);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the bound view fields may already be null once the binding is cleared.
        if (control != null){
            control.clearAnimation();
        }
    }

}
