/*
 * Single process-wide controller that plays Song objects from a Playlist through one lazily
 * created MediaPlayer, while MusicService holds the published playback state and the notification.
 * playSong is the central path: it stores the song, refreshes an expired URL through the API and
 * calls itself again, requests audio focus, then either resumes the paused player or resets it and
 * prepares the song asynchronously. onPrepared and audio-focus changes end in
 * configMediaPlayerState, which reads the shared pendingResume, seekPosition and audioFocusState
 * fields to set volume and decide whether to start. bindService supplies the context (and so the
 * AudioManager) and the service; pause, resume, seekTo and playSong read musicService without a
 * null check, so it has to be set first.
 */
package com.dorrivex.mituan.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorrivex.baselibrary.BaseApplication;
import com.dorrivex.baselibrary.base.BaseBean;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.AliyunLogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MusicPlayer implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    private final static String TAG = "MusicPlayer";
    /**
     * SpUtils key under which playSong saves each song it is given once MainActivity is on the
     * stack, null included.
     */
    public static final String CURRENT_PLAY_SONG = "current_play_song";

    /**
     * 音频焦点状态: 无焦点 / 可降低音量 / 已获得焦点
     */
    private static final int AUDIO_NO_FOCUS = 0;
    /**
     * In the ducked state playback continues, but configMediaPlayerState lowers the volume to 0.2.
     */
    private static final int AUDIO_FOCUS_DUCKED = 1;
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Duration of the song playSong last treated as new; together with currentSongId and
     * currentSongType it decides between resuming and restarting.
     */
    private long currentSongDuration;

    public long getCurrentSongDuration() {
        return currentSongDuration;
    }

    public int getCurrentSongType() {
        return currentSongType;
    }

    /**
     * Type of the song playSong last treated as new; a later song of type 0 never counts as
     * different on type alone.
     */
    private int currentSongType;

    /**
     * Created eagerly, so every caller of getInstance shares the player, playlist, listeners and
     * focus state below.
     */
    private static final MusicPlayer sInstance = new MusicPlayer();

    private MusicPlayer() {
    }

    public static MusicPlayer getInstance() {
        return sInstance;
    }

    /**
     * The service serves both as the Context, from which setContext takes the AudioManager, and as
     * the playback-state holder.
     */
    public static MusicPlayer bindService(MusicService service) {
        return MusicPlayer.getInstance().setContext(service).setService(service);
    }

    /**
     * Connects only while no service is attached, so repeated calls do nothing; init itself stores
     * only the service, not the context.
     */
    public static void init(Context context) {
        if (getInstance().musicService == null) {
            MusicConnector.withContext(context).connect();
            getInstance().musicService = MusicConnector.withContext(context).getService();
        }
    }

    public boolean isPlayingSong(int id, int type) {
        return getPlaybackState() == PlaybackStateCompat.STATE_PLAYING && type == getCurrentSongType() && id == getCurrentSongDuration();
    }

    /**
     * Until this runs audioManager is null, and requestAudioFocus then does nothing.
     */
    public MusicPlayer setContext(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return this;
    }

    public MusicPlayer setService(MusicService musicService) {
        this.musicService = musicService;
        return this;
    }

    /**
     * 是否需要恢复播放状态(焦点恢复后)
     */
    private boolean pendingResume;

    /**
     * 音频焦点状态
     */
    private int audioFocusState = AUDIO_NO_FOCUS;

    /**
     * The Album that queue is currently playing.
     */
    private AlbumBean currentAlbum;

    /**
     * The ID of the song currently playing in the queue.
     */
    private long currentSongId = -1;

    /**
     * Position in milliseconds to continue from: saved by pause and suspend, reset to 0 for a new
     * song or a track change, applied by configMediaPlayerState, and returned by
     * getCurrentPosition while no player exists.
     */
    private int seekPosition;

    /**
     * 播放列表
     */
    private Playlist playlist;

    private AudioManager audioManager;
    /**
     * Created by prepareMediaPlayer or ensureMediaPlayer and reused across songs; only
     * releasePlayer(true) discards it.
     */
    private MediaPlayer mediaPlayer;
    private MusicService musicService;

    /**
     * 播放模式 0：单曲循环 1：列表循环 2：随机播放
     */
    private int playMode = 1;

    boolean playbackRequested;
    /**
     * Holds this starting value until onPrepared replaces it with the prepared player's duration.
     */
    private int duration = 3000;
    /**
     * Listeners told about buffering progress, preparation and song changes, in the order they
     * were added.
     */
    private ArrayList<PlayerCallback> callbacks = new ArrayList<>();
    private Context context;

    /**
     * 播放控制
     */
    public void playIndex(int index) {
        // An out-of-range index leaves the previous selection in place, so the song already
        // selected is played instead.
        playlist.selectSong(index);
        playSong(playlist.getCurrentSong());
    }

    /**
     * Plays a song.
     */
    public void playSong(Song song) {
        // Without MainActivity on the stack nothing happens, not even saving the song; the URL
        // refresh below also needs that activity as its display.
        if (ActivityStack.getInstance().findActivity(MainActivity.class) == null) {
            return;
        }

        // Saved before the null check, so a null argument is stored too.
        SpUtils.put(CURRENT_PLAY_SONG, song);

        if (song == null) {
            return;
        }

        // The song's playCount serves as its queue index; an index outside the queue leaves the
        // selection unchanged.
        getPlaylist().selectSong(song.getPlayCount());

        // Seconds, the same unit as expireTime, so the two can be compared directly.
        long current = System.currentTimeMillis() / 1000;
        long expireTime = song.getExpireTime();
        AliyunLogUtils.logMessage(LogLevel.debug, EnumLogType.play, ParamsBuilder.getInstance()
                .put("s_et", String.valueOf(expireTime))
                .put("s_url", song.getUrl())//url
                .put("s_name", song.getName()).build());

        // url过期，重新获取
        if (current > expireTime && expireTime != 0) {
            // Expired URL: fetch a fresh one, write it and its new expiry into the same Song, then
            // call playSong again; e.g. expireTime 1000 with current 1500 triggers a fetch, while
            // an expireTime of 0 never does. Nothing plays until the response arrives.
            ApiClient.getInstance().fetchStoryUrl(song.getId(), (IBaseDisplay) ActivityStack.getInstance().findActivity(MainActivity.class), new ApiObserver("app/Story/storyURL", (IBaseDisplay) ActivityStack.getInstance().findActivity(MainActivity.class)) {
                @Override
                public void onSuccess(Object t) {
                    parseResponse((String) t);
                }

                public void parseResponse(String t) {
                    // The TypeToken carries the generic type, so Gson parses data as a StoryBean
                    // inside the BaseBean.
                    BaseBean<StoryBean> bean = (BaseBean<StoryBean>) JsonUtils.fromJson(t, new TypeToken<BaseBean<StoryBean>>() {
                    }.getType());

                    StoryBean data = bean.data;
                    song.setUrl(data.getUrl());
                    song.setExpireTime(data.getExpire_time());

                    // Re-entering playSong repeats the MainActivity and expiry checks, now with
                    // the refreshed URL.
                    playSong(song);
                }
            });

            return;
        }

        List<Song> songs = playlist.getSongs();
        if (songs == null || songs.size() == 0) {
        }

        // Asks configMediaPlayerState to start playback once the player is ready; it clears the
        // flag when it starts.
        pendingResume = true;
        // Request the AudioFocus for this session
        requestAudioFocus();

        // A song counts as new when its id or duration differs, or when its type is non-zero and
        // differs; e.g. same id and duration, stored type 2, incoming type 0 gives not new, so
        // playback resumes.
        long currentMediaId = currentSongId;
        //重新播放
        boolean isNewSong = (song.getId() != currentMediaId)
                || song.getDuration() != currentSongDuration
                || (song.getType() != 0 && song.getType() != currentSongType);
        // A new song starts from position 0 and becomes the reference for later comparisons.
        if (isNewSong) {
            seekPosition = 0;
            currentSongId = song.getId();
            currentSongDuration = song.getDuration();
            currentSongType = song.getType();
        }

        // Resuming needs a surviving player: pause keeps it, but suspend discards it, so after
        // suspend even the same song goes through the full restart below.
        if (musicService.getPlaybackStateCode() == PlaybackStateCompat.STATE_PAUSED && !isNewSong
                && mediaPlayer != null) {
            // If we're paused and just want to resume playback of the current song,
            // we only need to reconfigure the player state.
            configMediaPlayerState();
        } else {
            // Otherwise release the player's resources and start from scratch:
            musicService.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);

            // With false the MediaPlayer object is kept; prepareMediaPlayer then resets it for
            // reuse, or creates one if there is none.
            releasePlayer(false);

            try {
                prepareMediaPlayer();

                // Playing is published before preparation ends; the player actually starts later,
                // in onPrepared through configMediaPlayerState.
                musicService.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The song's play URI goes through the proxy from BaseApplication.getProxy, and
                // the player loads the URL that proxy returns.
                mediaPlayer.setDataSource(BaseApplication.getProxy(context)
                        .getProxyUrl(song.getPlayUri().toString()));
                // prepareAsync returns at once; onPrepared fires when the source is ready.
                mediaPlayer.prepareAsync();
                // Installed again on each restart; buffering percentages reach the callbacks only
                // through this listener.
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        for (PlayerCallback pc : callbacks) {
                            pc.onBufferingUpdate(percent);
                        }
                    }
                });

                // Callbacks hear of the new song as soon as preparation starts, before it can be
                // heard.
                for (PlayerCallback pc : callbacks) {
                    pc.onSongChanged(song);
                }
                musicService.showNotification();
            } catch (Exception e) {
                // Any failure while setting up the player is logged and playback is stopped.
                Log.e(TAG, "playing song:", e);
                stopAfterError();
            }
        }
    }

    /**
     * Does nothing without a playlist; getCurrentSong selects the first entry when none is
     * selected, so a queue with no selection plays from its start.
     */
    public void playCurrent() {
        if (playlist != null && playlist.getCurrentSong() != null) {
            playSong(playlist.getCurrentSong());
        }
    }

    /**
     * Mode 0 replays the current song; modes 1 and 2 ask the playlist for the next song, which
     * wraps in mode 1 and is random in mode 2. An empty queue yields null, which playSong saves
     * and then ignores.
     */
    public void advanceAfterCompletion() {
        seekPosition = 0;
        // 单曲循环
        if (playMode == 0) {
            playSong(playlist.getCurrentSong());
        }
        // 列表循环以及随机
        else {
            playSong(playlist.getNextSong());
        }
    }

    /**
     * A manual skip moves to another song even in mode 0, where the playlist advances in order.
     */
    public void playNext() {
        seekPosition = 0;
        playSong(playlist.getNextSong());
    }

    /**
     * At the first song the playlist stays on index 0 in modes 0 and 1, so this replays it.
     */
    public void playPrevious() {
        seekPosition = 0;
        playSong(playlist.getPreviousSong());
    }

    /**
     * The player is touched only while the service reports playing; the position is saved before
     * the notification update so a later resume can seek back to it. The paused state is published
     * even when nothing was playing.
     */
    public void pause() {
        if (musicService.getPlaybackStateCode() == PlaybackStateCompat.STATE_PLAYING) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                seekPosition = mediaPlayer.getCurrentPosition();
            }
            // while paused, retain the MusicService but give up our audio focus
            releasePlayer(false);
            abandonAudioFocus();
            musicService.updateNotification(false);
        }
        musicService.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * Needs the paused state and a surviving player; after suspend the player is gone, so this
     * only logs and playSong is needed instead.
     */
    public void resume() {
        if (musicService.getPlaybackStateCode() == PlaybackStateCompat.STATE_PAUSED && mediaPlayer != null) {
            mediaPlayer.start();
            musicService.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            requestAudioFocus();
            musicService.showNotification();
        } else {
            Log.d(TAG, "Not paused or MediaPlayer is null. Player is null: " + (mediaPlayer == null));
        }
    }

    /**
     * Empties the shared Playlist in place, so every holder of that object sees it empty; the
     * player is reset but kept.
     */
    public void stop() {
        if (getPlaylist() != null) {
            getPlaylist().clear();
        }

        if (musicService != null) {
            musicService.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }

        abandonAudioFocus();

        if (musicService != null) {
            musicService.updateNotification(false);
        }
    }

    /**
     * Goes further than stop: the position is saved, the MediaPlayer released and the notification
     * cancelled, but the playlist is kept. Playing the same song again then builds a new player,
     * and configMediaPlayerState seeks back to the saved position.
     */
    public void suspend() {
        if (musicService != null) {
            musicService.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
            seekPosition = getCurrentPosition();
            abandonAudioFocus();
            releasePlayer(true);
            musicService.updateNotification(true);
            MusicNotification.getInstance().cancelNotification();

            musicService.stopPlayback();
        }
    }

    /**
     * Without a player the position is only stored for the next start. Otherwise the rewinding or
     * fast-forwarding state tells onSeekComplete to restart playback; e.g. at 30000 ms, seeking to
     * 10000 sets rewinding.
     */
    public void seekTo(int position) {
        if (mediaPlayer == null) {
            seekPosition = position;
        } else {
            if (getCurrentPosition() > position) {
                musicService.updatePlaybackState(PlaybackStateCompat.STATE_REWINDING);
            } else {
                musicService.updatePlaybackState(PlaybackStateCompat.STATE_FAST_FORWARDING);
            }
            seekPosition = position;
            mediaPlayer.seekTo(seekPosition);
        }
    }

    /**
     * Moves to the next mode through togglePlayMode, saves it under current_play_mode and shows
     * the matching icon and label.
     */
    public void updatePlayModeView(TextView modeTabText) {
        int mode = MusicPlayer.getInstance().togglePlayMode();
        SpUtils.putInternal("current_play_mode", mode);

        if (mode == 1) {
            modeTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_cyc, 0);
            modeTabText.setText("列表循环");
        } else if (mode == 0) {
            modeTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_single, 0);
            modeTabText.setText("单曲循环");
        } else if (mode == 2) {
            modeTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_random, 0);
            modeTabText.setText("随机播放");
        }
        MusicPlayer.getInstance().setPlayMode(mode);
    }

    /**
     * toggle PlayMode: updateUI and updateList
     */
    public int togglePlayMode() {
        // Cycles 1 → 0 → 2 → 1; setPlayMode rejects anything outside 0–2, so one branch always
        // matches.
        if (playMode == 1) {
            setPlayMode(0);
        } else if (playMode == 0) {
            setPlayMode(2);
        } else if (playMode == 2) {
            setPlayMode(1);
        }
        return playMode;
    }

    /**
     * setPlayMode notifies these on each call, even when the mode is set to its current value.
     */
    List<PlayModeListener> modeListeners = new LinkedList<>();

    public void addModeListener(PlayModeListener listener) {
        modeListeners.add(listener);
    }

    public boolean removeModeListener(PlayModeListener listener) {
        return modeListeners.remove(listener);
    }

    /**
     * set PlayMode: startController
     */
    public void setPlayMode(int mode) {
        // Out-of-range values are rejected before any state changes.
        if (mode < 0 || mode > 2) {
            throw new IllegalArgumentException("incorrect type");
        }

        // The looping flag lives on the player, so one is created here if needed; only single-song
        // mode (0) loops.
        ensureMediaPlayer();
        this.playMode = mode;
        if (mode == 0) {
            mediaPlayer.setLooping(true);
        } else {
            mediaPlayer.setLooping(false);
        }

        for (PlayModeListener listener : modeListeners) {
            listener.onPlayModeChanged(playMode, getPlayModeName(), getPlayModeIcon());
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * The empty default only covers values outside 0–2, which setPlayMode does not allow.
     */
    public String getPlayModeName() {
        switch (getPlayMode()) {
            case 0:
                return "单曲循环";
            case 1:
                return "列表循环";
            case 2:
                return "随机播放";
            default:
                return "";
        }
    }

    public int getPlayModeIcon() {
        switch (getPlayMode()) {
            case 0:
                return R.drawable.ic_list_single;
            case 1:
                return R.drawable.ic_list_cyc;
            case 2:
                return R.drawable.ic_list_random;
            default:
                return 0;
        }
    }

    /**
     * 创建媒体播放器
     */
    private void prepareMediaPlayer() {
        // A new player keeps a partial wake lock during playback, so the CPU stays awake with the
        // screen off, and reports its events to this object; an existing player is reset to idle
        // so a new data source can be set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    /**
     * 确定媒体播放器是否存在,不存在则创建
     */
    private void ensureMediaPlayer() {
        // Same setup as prepareMediaPlayer, but an existing player is left alone, so changing the
        // mode does not interrupt playback.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        }
    }

    /**
     * The flag decides whether the MediaPlayer is released and nulled; the notification is updated
     * in both cases.
     */
    private void releasePlayer(boolean mediaPlayer) {
        musicService.updateNotification(false);
        if (mediaPlayer && this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    private void requestAudioFocus() {
        Log.d(TAG, "tryToGetAudioFocus");
        // No request while focus is already held; a denied request leaves the focus state as it
        // was.
        if (audioFocusState != AUDIO_FOCUSED) {
            if (audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusState = AUDIO_FOCUSED;
            }
        }
    }

    private void abandonAudioFocus() {
        Log.d(TAG, "giveUpAudioFocus");
        // The state drops to no focus only when the system grants the abandonment.
        if (audioFocusState == AUDIO_FOCUSED &&
                audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AUDIO_NO_FOCUS;
        }
    }

    private void configMediaPlayerState() {
        Log.d(TAG, "configMediaPlayerState. mAudioFocus=" + audioFocusState);
        // Without focus a playing player is paused; pendingResume stays set, so a later focus gain
        // starts playback.
        if (audioFocusState == AUDIO_NO_FOCUS) {
            // We don't have audio focus and can't play
            if (musicService.getPlaybackStateCode() == PlaybackStateCompat.STATE_PLAYING) {
                pause();
            }
        } else {
            if (audioFocusState == AUDIO_FOCUS_DUCKED) {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0.2f, 0.2f);
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
            }

            if (pendingResume) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    Log.d(TAG, "configMediaPlayerState startMediaPlayer. seeking to "
                            + seekPosition);
                    // Seeks only when the player is not already at the saved position before
                    // starting.
                    if (seekPosition == mediaPlayer.getCurrentPosition()) {
                        mediaPlayer.start();
                        musicService.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    } else {
                        mediaPlayer.seekTo(seekPosition);
                        mediaPlayer.start();
                        musicService.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    }
                }
                // Cleared even when the player was missing or already playing, so one request
                // starts playback at most once.
                pendingResume = false;
            }
        }
    }

    /**
     * Without a player this returns the saved position, e.g. the one stored by pause or suspend.
     */
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : seekPosition;
    }

    /**
     * Returns 0 rather than the saved position when no player exists.
     */
    public int getSafePosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Gain sets full focus; transient loss with ducking sets ducked; transient and permanent loss
     * set no focus and, while playing, mark a pending resume so a later gain restarts playback.
     * Every case, unsupported codes included, ends in configMediaPlayerState.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(TAG, "onAudioFocusChange. focusChange=" + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                audioFocusState = AUDIO_FOCUSED;
                break;
            default:
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    audioFocusState = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                            ? AUDIO_FOCUS_DUCKED : AUDIO_NO_FOCUS;
                    if (musicService.getPlaybackStateCode() == PlaybackStateCompat.STATE_PLAYING
                            && audioFocusState == AUDIO_NO_FOCUS) {
                        pendingResume = true;
                    }
                } else {
                    Log.e(TAG, "onAudioFocusChange: Ignoring unsupported focusChange: " +
                            focusChange);
                }
                break;
        }
        configMediaPlayerState();
    }

    /**
     * Every completion goes through advanceAfterCompletion; in mode 0 the same song is not paused,
     * so playSong restarts it from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion from MediaPlayer");
        // The media player finished playing the current song, so we go ahead and start the next.
        if (!mp.isLooping()) {
            seekPosition = 0;
            advanceAfterCompletion();
        } else {
            advanceAfterCompletion();
        }
    }

    /**
     * Playback is marked stopped and audio focus given up. Returning true marks the error as
     * handled, so MediaPlayer does not follow it with onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "Media player error: what=" + what + ", extra=" + extra);
        stopAfterError();
        return true;
    }

    /**
     * Marks playback stopped and gives up audio focus, keeping the playlist and the player, so a
     * failed song can be followed by another.
     */
    private void stopAfterError() {
        pendingResume = false;
        if (musicService != null) {
            musicService.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
        }
        abandonAudioFocus();
        if (musicService != null) {
            musicService.updateNotification(false);
        }
    }

    /**
     * Callbacks see the player before the duration is stored and before configMediaPlayerState
     * decides whether to start it.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        for (PlayerCallback pc : callbacks) {
            pc.onPrepared(mp);
        }
        this.duration = mediaPlayer.getDuration();
        configMediaPlayerState();
    }

    /**
     * Records where the seek actually landed; only seeks begun by seekTo, which set rewinding or
     * fast-forwarding, restart playback here, while the seek inside configMediaPlayerState leaves
     * the state alone.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(TAG, "onSeekComplete from MediaPlayer:" + mp.getCurrentPosition());
        this.seekPosition = mp.getCurrentPosition();

        if (musicService.getPlaybackStateCode() == PlaybackStateCompat.STATE_REWINDING
                || musicService.getPlaybackStateCode() == PlaybackStateCompat.STATE_FAST_FORWARDING) {
            mediaPlayer.start();
            musicService.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * No duplicate check, so a callback added twice is notified twice.
     */
    public void addCallback(PlayerCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(PlayerCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<PlayerCallback> getCallbacks() {
        return callbacks;
    }

    /**
     * Creates and wires a player on first access, so the result is not null.
     */
    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            prepareMediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Reports stopped while no service is attached.
     */
    public int getPlaybackState() {
        return musicService != null ? musicService.getPlaybackStateCode() : PlaybackStateCompat.STATE_STOPPED;
    }

    /**
     * May select the first queue entry as a side effect, through Playlist.getCurrentSong.
     */
    public Song getCurrentSong() {
        return playlist != null ? playlist.getCurrentSong() : null;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * @return isPlaybackRequested
     */
    public boolean isPlaybackRequested() {
        return playbackRequested;
    }

    /**
     * @param playbackRequested the playbackRequested to set
     */
    public void setPlaybackRequested(boolean playbackRequested) {
        this.playbackRequested = playbackRequested;
    }

    /**
     * Sets the value of {@link #currentAlbum}.
     */
    public void setCurrentAlbum(AlbumBean currentAlbum) {
        this.currentAlbum = currentAlbum;
    }

    /**
     * Returns the value of {@link #currentAlbum}.
     *
     * @return the value of {@link #currentAlbum}.  May be null if it was never set.
     */
    public AlbumBean getCurrentAlbum() {
        return currentAlbum;
    }

    /**
     * Receives the new mode with the label and drawable resource that getPlayModeName and
     * getPlayModeIcon give for it.
     */
    public static interface PlayModeListener {
        void onPlayModeChanged(int mode, String modeName, int modeIcon);
    }
}
