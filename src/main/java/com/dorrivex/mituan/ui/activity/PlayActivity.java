/*
 * Hosts the full-screen player for one album: it shows that album's story list, drives the shared
 * MusicPlayer singleton, and mirrors the player's state in the seek bar, play button, like toggle
 * and play-mode label. The album comes from the base activity. initialize() registers this screen
 * with EventBus, SleepTimer and MusicPlayer, and onDestroy() undoes each of these. Taps go to
 * onClick() and onItemChildClick(). These either command the player directly or ask
 * PlayControlPresenter for a network action, whose results come back through the Display
 * callbacks. The player reports back through the PlayerCallback methods. Progress, current song
 * and album are also written to SpUtils so other screens can restore them.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.Playlist;
import com.dorrivex.mituan.audio.PlayerCallback;
import com.dorrivex.mituan.audio.PlaylistBuilder;
import com.dorrivex.mituan.audio.SleepTimer;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.audio.TimeFormatter;
import com.dorrivex.mituan.audio.TimerDialog;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.event.PlayListEvent;
import com.dorrivex.mituan.ui.adapter.PlayingStoryAdapter;
import com.dorrivex.mituan.ui.adapter.base.BaseRecyclerAdapter;
import com.dorrivex.mituan.ui.contract.PlayControlContract;
import com.dorrivex.mituan.ui.dialog.LableDialog;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.ui.presenter.PlayControlPresenter;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放详情页面
 */

public class PlayActivity extends BasePlayActivity implements View.OnClickListener, PlayerCallback, SleepTimer.TickListener, BaseRecyclerAdapter.OnItemChildClickListener
        , PlayControlContract.Display {

    @Override
    public IBasePresenter createPresenter() {
        // Every presenter call in this class casts getPresenter() to PlayControlPresenter, so this
        // must return that type.
        return createPlayControlPresenter();
    }

    public PlayControlPresenter createPlayControlPresenter() {
        return new PlayControlPresenter();
    }

    private Song currentSong;
    private PlayingStoryAdapter playListAdapter;
    private List<LabelBean> labels;
    private boolean storyDeleted;

    /**
     * The album travels as a Serializable extra under "current_album".
     */
    public static void start(Context context, Serializable album) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("current_album", album);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initialize() {
        // The base initialize() must run first, because recyclerView and the other views used
        // below are set up there.
        super.initialize();
        EventBus.getDefault().register(this);
        playListAdapter = new PlayingStoryAdapter(this, R.layout.item_phone_play_list);
        playListAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(playListAdapter);
        initPlayer();
        refreshPlayState();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(playListAdapter.getPlayPosition());
    }


    /**
     * True only when the player's current song belongs to this album. It decides whether the
     * control row is shown and whether the ticker keeps running while paused.
     */
    private boolean albumPlaying;//是否是点击播放的这个列表

    private void initPlayer() {
        // Holds a snapshot of the player's song. onSongChanged() replaces it later.
        currentSong = MusicPlayer.getInstance().getCurrentSong();
        SleepTimer.getInstance().setListener(this);
        MusicPlayer.getInstance().addCallback(this);
        if (album != null) {
            // getQuality() is treated as seconds and multiplied by 1000 for the formatter, so a
            // value of 90 becomes 90000 ms. albumPlaying is set by comparing the song's album id
            // with this album's id.
            if (currentSong != null) {
                /*播放时间*/
                tv_play_time.setText(TimeFormatter.formatDuration(currentSong.getQuality() * 1000).toString());
                /*当前是否是点击此列表播放的*/
                albumPlaying = currentSong.getAlbumId() == album.getId();
            } else {
                tv_play_time.setText("00:00");
            }
            // The list always shows this album's stories, even when another album is playing.
            playListAdapter.setData(PlaylistBuilder.getInstance().buildPlaylist(album));//更换列表
        }
        /*播放模式*/
        int mode = (int) SpUtils.getInternal("current_play_mode", -1);
        // -1 is the default for "no saved mode", and then the player's own mode is shown. In both
        // cases setPlayMode() also writes the mode back into the player.
        if (mode > -1) {
            setPlayMode(mode);
        } else {
            setPlayMode(MusicPlayer.getInstance().getPlayMode());
        }
        /*拖拽播放*/
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the drag ends, not on every progress change. The
                // progress uses the scale that showDuration() sets as max from getDuration().
                int seekBarProgress = seekBar.getProgress();
                MusicPlayer.getInstance().seekTo(seekBarProgress);
            }
        });
        // Labels are requested only for RANDOM albums. The label row stays as laid out until
        // showLabels() answers.
        if (album != null && album.getItemType() == AlbumBean.RANDOM) {
            ((PlayControlPresenter) getPresenter()).loadLabels();
        }
    }

    /**
     * 刷新播放状态
     */
    private void refreshPlayState() {
        // With a song, this saves it under "current_play_song", starts the progress ticker and
        // shows the like state, where a non-zero order means liked. The control row is visible
        // only for the album that is playing. Without a song, only the seek bar is reset.
        if (currentSong != null) {
            SpUtils.put("current_play_song", currentSong);
            ((PlayControlPresenter) getPresenter()).startTicker();
            tv_like.setSelected(currentSong.getOrder() != 0);
            if (albumPlaying) {
                ll_play_control.setVisibility(View.VISIBLE);
            } else {
                ll_play_control.setVisibility(View.GONE);
            }
        } else {
            seekbar.setProgress(0);
        }
        updatePlayButton();
    }


    @Override
    @OnClick({R.id.tv_like, R.id.tv_detail, R.id.tv_lable, R.id.iv_next, R.id.tv_clock, R.id.tv_history, R.id.iv_play_control, R.id.tv_random, R.id.iv_pre})
    public void onClick(View v) {
        // The base class gets the click first for any views it handles. The switch below covers
        // only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_lable:
                if (user != null) {
                    // The dialog receives the labels loaded by showLabels(), and the chosen label
                    // goes to updateLabel().
                    LableDialog.newInstance(new ResultBean<>(labels))
                            .showWithListener(getSupportFragmentManager(), this::updateLabel);
                } else {
                    LoginActivity.start(getContext());
                    ToastUtils.show("请重新登录或注册");
                }
                break;
            case R.id.tv_like://喜欢
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                // With no current song, the button keeps its state and nothing is sent. Otherwise
                // order 0 sends a like and sets order 1, and a positive order sends an unlike and
                // sets order 0. A negative order matches neither branch, so the button stays
                // selected.
                if (currentSong == null) {//当前歌曲为空
                    tv_like.setSelected(tv_like.isSelected());
                    return;
                }
                /*这首歌是否喜欢，如果喜欢就设置不喜欢*/
                if (currentSong != null && currentSong.getOrder() == 0) {
                    ((PlayControlPresenter) getPresenter()).likeStory((int) currentSong.getId());
                    currentSong.setOrder(1);
                } else if (currentSong != null && currentSong.getOrder() > 0) {
                    ((PlayControlPresenter) getPresenter()).unlikeStory((int) currentSong.getId());
                    currentSong.setOrder(0);
                }
                // The song's getPlayCount() value is used as its index in both the album's story
                // list and the adapter data, so the list row and the like flag stay in step.
                if (album != null && album.getStoryList() != null && album.getStoryList().size() > Integer.valueOf(currentSong.getPlayCount())) {
                    album.getStoryList().get(Integer.valueOf(currentSong.getPlayCount())).setLike_id(currentSong.getOrder());//更新列表中喜欢的状态
                    playListAdapter.getData().get(Integer.valueOf(currentSong.getPlayCount())).setOrder(currentSong.getOrder());
                }
                tv_like.setSelected(currentSong.getOrder() != 0);
                break;
            case R.id.tv_clock://定时
                TimerDialog.getInstance().showDialog(getActivity());
                break;
            case R.id.iv_next://播放下一首
                if (MusicPlayer.getInstance().getPlaylist() != null && MusicPlayer.getInstance().getPlaylist().getSongs().size() > 0) {
                    // Next is ignored when the player has no playlist or an empty one. Previous
                    // below has no such check.
                    MusicPlayer.getInstance().advanceAfterCompletion();
                }
                break;
            case R.id.iv_pre://播放上一首
                MusicPlayer.getInstance().playPrevious();
                break;
            case R.id.tv_random://随机播放
                // togglePlayMode() returns the new mode, which is saved under the same key that
                // initPlayer() reads.
                int mode = MusicPlayer.getInstance().togglePlayMode();
                SpUtils.putInternal("current_play_mode", mode);
                setPlayMode(mode);
                break;
            case R.id.iv_play_control://播放
                if (MusicPlayer.getInstance().getPlaylist() != null && MusicPlayer.getInstance().getPlaylist().getSongs().size() > 0) {
                    // Playing pauses and stops the ticker. Paused, stopped or none resumes and
                    // starts it. Any other state changes nothing, yet event 97 is still posted and
                    // the button and list are redrawn.
                    if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                        MusicPlayer.getInstance().pause();
                        ((PlayControlPresenter) getPresenter()).stopTicker();
                    } else if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED || MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_STOPPED || MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_NONE) {
                        MusicPlayer.getInstance().playCurrent();
                        ((PlayControlPresenter) getPresenter()).startTicker();
                    }
                    EventBus.getDefault().post(new PhoneEvent(97));
                } else {
                    ToastUtils.show("没有可以播放的故事");
                }
                updatePlayButton();
                playListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_history://播放历史
                if (SessionCache.getUser() == null) {
                    // Without a login, the history intent is handed to the App instance before the
                    // login screen opens.
                    App.getAppInstance().setLaunchIntent(new Intent(this, PlayHistoryActivity.class).putExtra("album_type", album.getItemType()));
                    LoginActivity.start(getContext());
                    return;
                }
                startActivity(new Intent(this, PlayHistoryActivity.class).putExtra("album_type", album.getItemType()));
                break;
            case R.id.tv_detail://详情
                if (currentSong != null) {
                    StoryDetailActivity.start(getContext(), v, (int) currentSong.getId(), "");
                }
                break;
        }

    }

    /**
     * A null label does nothing. The request always carries the label name and child_id "0".
     * story_id is added only when the adapter's play position is a valid index, and that item also
     * becomes currentSong.
     */
    private void updateLabel(LabelBean label) {
        HashMap<String, Object> params = new HashMap<>();
        if (label != null) {
            tv_lable.setText(label.getLabel_name());
            params.put("label", label.getLabel_name());
            params.put("child_id", "0");
            if (playListAdapter.getPlayPosition() != -1 && playListAdapter.getData().size() > playListAdapter.getPlayPosition()) {
                currentSong = playListAdapter.getData().get(playListAdapter.getPlayPosition());
                params.put("story_id", currentSong.getId());
            }
            ((PlayControlPresenter) getPresenter()).loadRandomAlbum(label, params);
        }
    }

    /*删除故事*/

    private void deleteStory(Song song) {
        // The delete request depends on the album type. Collect, like and recent each have their
        // own presenter call. The other types go through deleteSystemStory, where only RANDOM and
        // SLEEP add an album_type and any other type sends story_id alone.
        if (album.getItemType() == AlbumBean.COLLECT) {
            ((PlayControlPresenter) getPresenter()).deleteCollectedStory(album.getAlbum_id() + "", song.getId() + "");
        } else if (album.getItemType() == AlbumBean.LIKE) {
            ((PlayControlPresenter) getPresenter()).unlikeStory(Integer.valueOf((int) song.getId()));
        } else if (album.getItemType() == AlbumBean.RECENT) {
            ((PlayControlPresenter) getPresenter()).deleteRecentStory(album.getAlbum_id() + "", song.getId() + "");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            switch (album.getItemType()) {
                case AlbumBean.RANDOM:
                    params.put("album_type", "random");
                    break;
                case AlbumBean.SLEEP:
                    params.put("album_type", "sleep");
                    break;
            }
            params.put("story_id", song.getId() + "");
            ((PlayControlPresenter) getPresenter()).deleteSystemStory(params);
        }
        /*更新播放列表*/
        removeFromPlayList(song);
    }

    /**
     * The string received here is used as the id of the deleted story: it sets storyDeleted, shows
     * the success toast and drops that story from the album.
     */
    @Override
    public void showTitle(String title) {
        storyDeleted = true;
        ToastUtils.show("删除成功");
        removeStoryById(title);
    }

    /*更新故事状态*/
    private void removeStoryById(String storyId) {
        // The loop stops at the first story whose id, as a string, equals storyId, so a duplicate
        // id removes only one entry. The album is saved again only when it is the one playing.
        for (int i = 0; album != null && album.getStoryList() != null && i < album.getStoryList().size(); i++) {
            if (String.valueOf(album.getStoryList().get(i).getId()).equals(storyId)) {
                album.getStoryList().remove(i);
                if (albumPlaying) {
                    SpUtils.put("current_album", album);
                }
                break;
            }
        }
    }

    /*正在播放列表签出正在播放的故事*/
    private void removeFromPlayList(Song playSong) {
        // Acts only when the player has a current song and it is the deleted song. The matching
        // album entry at the same index is dropped along with the playlist
        // entry.
        if (MusicPlayer.getInstance().getCurrentSong() != null && MusicPlayer.getInstance().getCurrentSong().getId() == playSong.getId()) {
            // This works on the player's live song list, so removing from it changes the player's
            // playlist directly.
            List<Song> songList = MusicPlayer.getInstance().getPlaylist().getSongs();
            Song currentSong = MusicPlayer.getInstance().getCurrentSong();
            Song playSong2 = null;
            Song seelctedSong = null;
            for (int i = 0; i < songList.size(); i++) {
                Song song = songList.get(i);
                /*先更新数据*/
                if (album.getStoryList() != null && album.getStoryList().size() > i && album.getStoryList().get(i) != null && album.getStoryList().get(i).getId() == playSong.getId()) {
                    // The album entry is removed at the same index i as the playlist entry being
                    // checked. This assumes both lists run in the same order.
                    album.getStoryList().remove(i);
                }
                if (song.getId() == playSong.getId()) {//这首歌设置为删除的歌
                    // When the deleted song is the current one, the following song, if there is
                    // one, is chosen as the one to remember. When the deleted song is last,
                    // nothing is chosen.
                    if (currentSong != null && song.getId() == currentSong.getId()) {
                        if (songList.size() > (i + 1)) {
                            seelctedSong = songList.get(i + 1);
                        }
                    } else {
                        SpUtils.put("current_play_song", MusicPlayer.getInstance().getCurrentSong());
                    }
                    songList.remove(song);
                    break;
                }
            }
            /*找到下一首*/
            if (songList.size() > 0 && seelctedSong != null) {
                // start and i begin equal, so the loop exits on its first pass. playSong2 is then
                // the selected song that followed the deleted one.
                int start = songList.indexOf(seelctedSong);
                int i = songList.indexOf(seelctedSong);
                while (i < songList.size()) {
                    playSong2 = songList.get(i);
                    if (i == start) {
                        break;
                    }
                    i++;
                    if (i >= songList.size()) {
                        start = 0;
                    }
                }
            }
            // Either the next song is saved as the current one, or the saved song is cleared when
            // there is no next song.
            if (playSong2 != null) {
                SpUtils.put("current_play_song", playSong2);
            } else {
                SpUtils.remove("current_play_song");
            }
        }
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Ignores positions past the end of the data, for example a stale click after a row was
        // removed.
        if (playListAdapter == null || playListAdapter.getData() == null || position > playListAdapter.getData().size() - 1) {
            return;
        }
        Song item = playListAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_delete://删除
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                } else {
                    deleteStory(item);
                    if (adapter.getData() != null && adapter.getData().size() > position) {
                        // The row is removed only if it still exists after deleteStory() has
                        // changed the lists.
                        adapter.removeItemSafely(position);
                    }
                }
                break;
            case R.id.iv_play://播放
                // Tapping a locked story while playing pauses, stops the ticker and flips its lock
                // flag. When not playing, it keeps the flag and plays that index in the player's
                // current playlist. An unlocked story rebuilds the playlist from this list in
                // playStoryAt().
                if (item.isLocked()) {//被上锁
                    if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                        MusicPlayer.getInstance().pause();
                        ((PlayControlPresenter) getPresenter()).stopTicker();
                        item.setLocked(!item.isLocked());
                    } else {
                        item.setLocked(item.isLocked());
                        MusicPlayer.getInstance().playIndex(position);
                    }
                } else {
                    playStoryAt(position);
                }
                // Any play tap makes this album the playing one, so refreshPlayState() shows the
                // control row.
                setAlbumPlaying(true);
                adapter.notifyDataSetChanged();
                refreshPlayState();
                break;
        }
    }

    private void setAlbumPlaying(boolean albumPlaying) {
        this.albumPlaying = albumPlaying;
    }

    /**
     * The adapter's list becomes the player's new playlist, starting at position, and the album is
     * saved as "current_album".
     */
    public void playStoryAt(int position) {
        List<Song> playList = playListAdapter.getData();
        SpUtils.put("current_album", album);
        Playlist playlist = new Playlist(playList);
        playlist.selectSong(position);
        MusicPlayer.getInstance().setPlaylist(playlist);
        MusicPlayer.getInstance().playCurrent();
    }

    /*设置播放模式*/
    private void setPlayMode(int playMode) {
        // Modes 0, 1 and 2 show the single-repeat, list-repeat and shuffle icon and text. Any
        // other value leaves the label as it is but is still passed to the player.
        if (playMode == 1) {
            tv_random.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_recycler, 0, 0);
            tv_random.setText("列表循环");
        } else if (playMode == 0) {
            tv_random.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_single_recycler, 0, 0);
            tv_random.setText("单曲循环");
        } else if (playMode == 2) {
            tv_random.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_random, 0, 0);
            tv_random.setText("随机播放");
        }
        MusicPlayer.getInstance().setPlayMode(playMode);
    }

    /*更改按钮样式*/
    private void updatePlayButton() {
        // Playing shows the pause icon and runs the ticker. Paused or stopped shows the play icon,
        // and the ticker keeps running only for this album. Other states leave the icon and ticker
        // unchanged.
        if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
            if (iv_play_control != null) {//开始播放
                iv_play_control.setImageResource(R.drawable.ic_pause_large);
            }
            MusicPlayer.getInstance().getMediaPlayer().isPlaying();
            ((PlayControlPresenter) getPresenter()).startTicker();
        } else if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED || MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_STOPPED) {
            if (iv_play_control != null) {
                iv_play_control.setImageResource(R.drawable.iv_play_lager);
            }
            if (albumPlaying) {//这个列表被点击播放了
                ((PlayControlPresenter) getPresenter()).startTicker();
            } else {
                ((PlayControlPresenter) getPresenter()).stopTicker();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate(), so the screen slides up from the
        // bottom.
        overridePendingTransition(R.anim.activity_open_enter_bottom2top, R.anim.activity_null_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish(), so the screen slides back down instead of using the default
        // exit animation.
        overridePendingTransition(R.anim.activity_null_anim, R.anim.activity_close_exit_bottom2top);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onPlay() {
        // Sets the current song's order to 1, which tv_like reads as liked, then refreshes and
        // posts event 96.
        currentSong.setOrder(1);
        refreshPlayState();//状态更新
        EventBus.getDefault().post(new PhoneEvent(96));
    }

    @Override
    public void onSeek(int progress) {
        /*取消收藏后如果是喜欢模式则从故事列表中划掉*/
        if (album.getItemType() == AlbumBean.LIKE) {
            // Only in a LIKE album is the story whose id equals progress removed from the album.
            // The current song's order is then reset to 0.
            removeStoryById(String.valueOf(progress));
        }
        if (currentSong != null) {
            currentSong.setOrder(0);
        }
        refreshPlayState();//状态更新
        EventBus.getDefault().post(new PhoneEvent(96));
    }

    @Override
    public void showDuration(Long duration) {
        // The duration argument is not used. Max, progress and the time text all come from the
        // player when this is called.
        seekbar.setMax(MusicPlayer.getInstance().getDuration());
        seekbar.setProgress(MusicPlayer.getInstance().getSafePosition());
        String mTime = TimeFormatter.formatDuration(MusicPlayer.getInstance().getSafePosition()).toString();
        tv_play_progress.setText(mTime);
    }

    @Override
    public void onUserReloaded() {

    }

    @Override
    public void onTick(long millis) {
        if (tv_clock != null) {
            // A remaining time of 0 means no timer: the clock is drawn unselected in the tips
            // color, otherwise selected in the base color.
            tv_clock.setSelected(millis != 0);
            tv_clock.setTextColor(getResources().getColor(millis != 0 ? R.color.baseColor : R.color.color_tips));
        }
    }

    @Override
    public void onSongChanged(Song currentSong) {
        // Uses currentSong without a null check, so the player must pass a real song here.
        this.currentSong = currentSong;
        tv_play_time.setText(TimeFormatter.formatDuration(currentSong.getQuality() * 1000).toString());
        tv_like.setSelected(currentSong.getOrder() != 0);
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        updatePlayButton();
        if (playListAdapter != null) {
            playListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLabels(List<LabelBean> labelBeans) {
        if (labelBeans != null && labelBeans.size() > 0) {
            // The label text comes from the album's random label, not from the loaded list. An
            // empty or null list hides the label row.
            tv_lable.setText(album.getRandom_label());
            ll_lable.setVisibility(View.VISIBLE);
            this.labels = labelBeans;
        } else {
            ll_lable.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onListenSuccess() {

    }

    @Override
    public void onAddSuccess() {
        ToastUtils.show("添加成功");
    }

    @Override
    public void showLabelAlbum(LabelBean labelId, AlbumBean albumBean) {
        // A null album leaves the old album and playlist in place.
        if (albumBean == null) {
            return;
        }
        // The new album replaces the old one everywhere: it is saved, announced twice, and
        // installed as the player's playlist without starting playback, then shown in the list.
        album = albumBean;
        SpUtils.put("current_album", album);
        EventBus.getDefault().post(new PhoneEvent(1000017, album));
        List<Song> songs = PlaylistBuilder.getInstance().buildPlaylist(album);
        Playlist playlist = new Playlist(songs);
        MusicPlayer.getInstance().setPlaylist(playlist);
        playListAdapter.setData(songs);
        EventBus.getDefault().post(new PhoneEvent(803, albumBean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in initialize()/initPlayer(), so the singletons stop
        // calling back into this finished activity.
        SleepTimer.getInstance().setListener(null);
        MusicPlayer.getInstance().removeCallback(this);
        ((PlayControlPresenter) getPresenter()).stopTicker();
        EventBus.getDefault().unregister(this);
    }

    /*接口请求错误*/
    @Override
    public void onApiFail(String error, ApiException e) {
        super.onApiFail(error, e);
        switch (error) {
            // An error code of "-1" gets nothing beyond the base class's handling.
            case "-1":
                break;
        }
    }

    //更改列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayListEvent event) {
        // Only code 132 is handled: it adds the story with the event's id to the random album.
        if (event.getCode() == 132) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("album_type", "random");
            params.put("story_id", event.getId() + "");
            ((PlayControlPresenter) getPresenter()).addSystemStory(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The result's "extra_data" flag sets the like state, and the current state is kept
            // when the extra is missing.
            tv_like.setSelected(data.getBooleanExtra("extra_data", tv_like.isSelected()));
        }
    }

}
