/*
 * Hosts playback as a service that is both started and bound. After binding, MusicConnector calls
 * initPlayer, which links the shared MusicPlayer to this service and attaches the notification and
 * sleep timer. It then creates a media session whose callback turns session commands into player
 * calls. Every updatePlaybackState call publishes a new state on the session and passes it to all
 * player callbacks, which is how the notification moves between foreground and plain. onDestroy
 * removes the callback, releases the session and unregisters both receivers.
 */
package com.dorrivex.mituan.audio;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.session.MediaButtonReceiver;

/**
 * 音频播放服务-支持后台播放
 *
 */
public class MusicService extends Service implements PlayerCallback {

	/**
	 * Returns this very instance to clients in the same process, which is how MusicConnector gets
	 * the object to call initPlayer on.
	 */
	private final IBinder binder = new LocalBinder();  // 使用LocalBinder返回Service实例
	private MusicPlayer player;
	/**
	 * The session and playback state stay null until initPlayer runs; updatePlaybackState,
	 * getPlaybackStateCode and the session callback all depend on it.
	 */
	private MediaSessionCompat mediaSession;
	private PlaybackStateCompat playbackState;
	private AudioManager audioManager;
	/**
	 * Kept in a field so noisyReceiver can hand its broadcast to the same callback the session
	 * uses.
	 */
	private MediaSessionCallback sessionCallback;
	// Unplugging headphones is a broadcast, not a media button: it is handed to the session
	// callback, which pauses while playing.
	private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			sessionCallback.onMediaButtonEvent(intent);
		}
	};

	public class LocalBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// handleIntent passes a media button key event carried by the intent to the session, and
		// ignores intents that are not media button events.
		MediaButtonReceiver.handleIntent(mediaSession, intent);
		return super.onStartCommand(intent, flags, startId);
    }

	/**
	 * The order is required. initMediaSession ends in updatePlaybackState, which walks
	 * player.getCallbacks, so the player and its callbacks must exist first. The notification must
	 * also be attached before any state reaches it.
	 */
	public void initPlayer() {
		player = MusicPlayer.bindService(this);
		player.addCallback(this);
		MusicNotification.getInstance().attach(MusicService.this);
		SleepTimer.getInstance().init(this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		initMediaSession();
	}

	private void initMediaSession() {
		ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
		// The MediaButtonReceiver component lets hardware media buttons reach this service, whose
		// onStartCommand hands them to the session.
		mediaSession = new MediaSessionCompat(this, "MusicService", mediaButtonReceiver, null);
		mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		mediaSession.setCallback(sessionCallback = new MediaSessionCallback());
		// Registered together with the session, and onDestroy unregisters it under the same
		// session check.
		registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

		// The starting state leaves the session inactive, and the notification callback ignores
		// it.
		updatePlaybackState(PlaybackStateCompat.STATE_NONE);
	}

	/**
	 * 更新播放状态
	 */
	public void updatePlaybackState(@PlaybackStateCompat.State int state) {
		// Position is reported as unknown and speed as 1.0 for every state. The same set of
		// supported actions is advertised each time.
		long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
		playbackState = new PlaybackStateCompat.Builder()
				.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
						| PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
						| PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM)
				.setState(state, position, 1.0f, SystemClock.elapsedRealtime()).build();
		mediaSession.setPlaybackState(playbackState);
		// The session is active for every state except NONE and STOPPED, so a paused session stays
		// active.
		mediaSession.setActive(state != PlaybackStateCompat.STATE_NONE && state != PlaybackStateCompat.STATE_STOPPED);

		// 更新通知栏状态
		for (PlayerCallback cb : player.getCallbacks()) {
			// The callbacks include this service, whose handler does nothing, and the notification
			// callback added in attach, which reacts to paused and playing.
			cb.onPlaybackStateChanged(playbackState);
		}
	}

	/**
	 * Read by buildNotification to pick the middle button; valid only after initPlayer.
	 */
	public int getPlaybackStateCode() {
		return playbackState.getState();
	}

	public void stopPlayback() {
		this.stopSelf();
	}

	public void showNotification() {
		MusicNotification.getInstance().showForeground();
	}

	public void updateNotification(boolean force) {
		MusicNotification.getInstance().updateNotification();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.removeCallback(this);
		}
		if (mediaSession != null) {
			mediaSession.release();
			// Unregistered only when the session exists, because both are set up in
			// initMediaSession.
			unregisterReceiver(noisyReceiver);
		}

		// This shared receiver was registered against this service in MusicNotification.attach.
		unregisterReceiver(MusicNotification.controlReceiver);
	}

	@Override public void onUserReloaded() {

	}

	@Override public void onBufferingUpdate(int percent) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public void onSongChanged(Song song) {
		// 保存最近播放
		RecentSongs.getInstance().addRecentSong(song);
	}

	@Override
	public void onPlaybackStateChanged(PlaybackStateCompat state) {

	}

	public class MediaSessionCallback extends MediaSessionCompat.Callback {

		@Override
		public void onPlay() {
			MusicLog.log("Play");
			// Reporting playing after resuming makes the notification callback show the foreground
			// notification.
			player.resume();
			updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
		}

		@Override
		public void onPause() {
			MusicLog.log("Pause");
			if (player != null) {
				player.pause();
			}
			// The paused state makes the notification callback re-post the notification without
			// foreground status.
			updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
		}

		@Override
		public void onSkipToNext() {
			super.onSkipToNext();
			if (player != null) {
				// The skip state reported afterwards is ignored by the notification callback,
				// which leaves the notification as it was.
				player.playNext();
			}
			// 跳到下一个
			updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT);
		}

		@Override
		public void onSkipToPrevious() {
			super.onSkipToPrevious();
			if (player != null) {
				player.playPrevious();
			}
			// 跳到上一个
			updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS);
		}

		@Override
		public void onSeekTo(long position) {
			if (player != null) {
				// The position is narrowed to int for the player, and the buffering state that
				// follows causes no notification change.
				player.seekTo((int) position);
			}
			updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
		}

		@Override
		public void onSkipToQueueItem(long id) {
			super.onSkipToQueueItem(id);
		}

		@Override
		public void onStop() {
			super.onStop();
			if (player != null) {
				// Stop suspends the player and reports STOPPED, which makes the session inactive.
				// It also cancels any sleep timer. The notification callback takes no action on
				// this state.
				player.suspend();
			}
			updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
			SleepTimer.getInstance().cancelTimer();
		}

		@Override
		public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
			// Only the headphone-unplug broadcast while playing is handled, by pausing. Any other
			// intent, or the same broadcast when not playing, returns false and is left unhandled
			// here.
			if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(mediaButtonEvent.getAction()) && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
				onPause();
				return true;
			} else {
				return false;
			}
		}
	}
}
