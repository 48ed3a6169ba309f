/*
 * Keeps the playback notification in step with the player, and attach must run first. It stores
 * the service, registers controlReceiver for the five control actions and adds a player callback.
 * That callback puts the notification in the foreground when playback turns to playing and
 * re-posts it as a plain one when paused. Each show or update rebuilds the notification from the
 * current song. Its custom view has previous, play or pause, and next buttons whose broadcasts
 * come back to controlReceiver, which forwards them to MusicPlayer. Service, manager and builder
 * are static, so the latest attach decides which service they use.
 */
package com.dorrivex.mituan.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.main.MainActivity;

/**
 * 音频通知栏
 *
 */

public class MusicNotification {
    /**
     * Set by attach and read by the receiver for the stop action, which is why it is checked for
     * null there.
     */
    private volatile static MusicService service;
	/**
	 * Assigned at the end of attach; updateNotification and cancelNotification need it.
	 */
	private static NotificationManager notificationManager;
	private static NotificationChannel channel;

    private static class MusicNotificationHolder {
        private static MusicNotification instance = new MusicNotification();
    }

    public static MusicNotification getInstance() {
        return MusicNotificationHolder.instance;
    }

    /**
     * A new builder is made on every build, so settings from an earlier song don't carry over.
     */
    private volatile static NotificationCompat.Builder builder;

    /**
     * Maps each control action to a MusicPlayer call, and any other action falls through and does
     * nothing. Stop pauses playback and, once a service is attached, refreshes the notification
     * through it.
     */
    public static final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.dorrivex.mituan.play":
                    MusicPlayer.getInstance().playCurrent();
                    break;
                case "com.dorrivex.mituan.pause":
                    MusicPlayer.getInstance().pause();
                    break;
                case "com.dorrivex.mituan.next":
                    MusicPlayer.getInstance().playNext();
                    break;
                case "com.dorrivex.mituan.prev":
                    MusicPlayer.getInstance().playPrevious();
                    break;
                case "com.dorrivex.mituan.stop":
                    MusicPlayer.getInstance().pause();
                    if (service != null) {
                        service.updateNotification(true);
                    }
                    break;
            }
        }
    };

	public void attach(MusicService service) {
        this.service = service;

        // 通知栏控制器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrivex.mituan.play");
        filter.addAction("com.dorrivex.mituan.pause");
        filter.addAction("com.dorrivex.mituan.next");
        filter.addAction("com.dorrivex.mituan.prev");
        filter.addAction("com.dorrivex.mituan.stop");
        // Registered on the service's context, so MusicService.onDestroy unregisters it.
        service.registerReceiver(controlReceiver, filter);

        MusicPlayer.getInstance().addCallback(new PlayerCallback() {

            @Override
            public void onPrepared(MediaPlayer player) {

            }

            @Override public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                // Only paused and playing lead to action. NONE and STOPPED are skipped, and so are
                // buffering or skipping, leaving the notification as it was.
                if (state.getState() != PlaybackStateCompat.STATE_NONE && state.getState() != PlaybackStateCompat.STATE_STOPPED) {
                    if (state.getState() == PlaybackStateCompat.STATE_PAUSED) {
                        updateNotification();
                    } else if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                        showForeground();
                    }
                }
            }

			@Override
			public void onUserReloaded() {

			}

			@Override
			public void onSongChanged(Song song) {
            }
        });
		notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Without a current song nothing is shown. Foreground and plain updates use the same
     * notification id, so each replaces the other instead of stacking.
     */
    public void showForeground() {
        if (MusicPlayer.getInstance().getCurrentSong() == null) {
            return;
        }
        service.startForeground(1193046, buildNotification(service, MusicPlayer.getInstance().getCurrentSong(), true));
    }

    public void updateNotification() {
        if (MusicPlayer.getInstance().getCurrentSong() == null) {
            return;
        }
        // stopForeground(false) drops foreground status but keeps the notification. notify with
        // the same id then swaps in the version built for the new state.
        service.stopForeground(false);
        notificationManager.notify(1193046, buildNotification(service, MusicPlayer.getInstance().getCurrentSong(), false));
    }

    /**
     * cancelAll removes every notification this app has posted, not only the playback one.
     */
    public void cancelNotification() {
        notificationManager.cancelAll();
    }

    private Notification buildNotification(Context context, Song currSong, boolean startForeground) {
        // 绑定意图
		Intent intent = new Intent(context, MainActivity.class);
		// The song id goes into the data extra narrowed to int.
		intent.putExtra("data",(int)currSong.getId());
		intent.setAction(Intent.ACTION_VIEW);
		// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and hands it the new
		// intent. NEW_TASK is needed because the start comes from a notification rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// PendingIntent:即将发生的意图
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //适配8.0 通道状态栏显示
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// A channel is created on every build. Registering an id that already exists does not
			// reset the importance the user sees. Sound and vibration are turned off so rebuilds
			// for each state change make no noise.
			channel = new NotificationChannel("", "", NotificationManager.IMPORTANCE_DEFAULT);
			//设置在锁屏界面上显示这条通知
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			channel.setSound(null,null);
			channel.setVibrationPattern(null);
			notificationManager.createNotificationChannel(channel);
			// On Android 8.0 and later the builder must carry the channel id; older versions use
			// the builder without one.
			builder = new NotificationCompat.Builder(service, "");
		}else {
			builder = new NotificationCompat.Builder(service);
		}

        // setWhen takes the current time, so each rebuild shows the time of the latest state
        // change.
        NotificationCompat.Builder bd = builder
                .setContentTitle((CharSequence) currSong.getTitle())
                .setContentText(currSong.getArtist())
                .setSubText(currSong.getAlbum())
                .setContentIntent(contentIntent)    // 内容界面
                .setSmallIcon(R.drawable.ic_notification)  // 状态栏图标
                .setCategory("transport")
                .setVisibility(1)
                .setPriority(2)
                .setWhen(System.currentTimeMillis());  // 加入时间

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notifcation_music);
        // The title view shows the song's album field and the text view shows its title.
        contentView.setTextViewText(R.id.title, currSong.getAlbum());
        contentView.setTextViewText(R.id.text, currSong.getTitle());


        // 上一首
        PendingIntent pendingIntent = PendingIntent.getBroadcast(service, 200, new Intent("com.dorrivex.mituan.prev"), PendingIntent.FLAG_CANCEL_CURRENT);
        // The three button broadcasts share request code 200 but have different actions. Intent
        // identity includes the action, so they stay separate PendingIntents. FLAG_CANCEL_CURRENT
        // replaces the one with the same action from the previous build.
        contentView.setOnClickPendingIntent(R.id.btn1, pendingIntent);

        // 暂停
        if (service.getPlaybackStateCode() == PlaybackStateCompat.STATE_PLAYING) {
            // The middle button is chosen from the service's state at build time. While playing it
            // gets ic_play and sends pause; otherwise it gets ic_pause and sends play. It flips
            // only when the notification is rebuilt, which the callback added in attach does on
            // each pause or play.
            contentView.setImageViewResource(R.id.btn2, R.drawable.ic_play);
            pendingIntent = PendingIntent.getBroadcast(service, 200, new Intent("com.dorrivex.mituan.pause"), PendingIntent.FLAG_CANCEL_CURRENT);
            contentView.setOnClickPendingIntent(R.id.btn2, pendingIntent);
        } else {
            contentView.setImageViewResource(R.id.btn2, R.drawable.ic_pause);
            pendingIntent = PendingIntent.getBroadcast(service, 200, new Intent("com.dorrivex.mituan.play"), PendingIntent.FLAG_CANCEL_CURRENT);
            contentView.setOnClickPendingIntent(R.id.btn2, pendingIntent);
        }

        // 下一首
        pendingIntent = PendingIntent.getBroadcast(service, 200, new Intent("com.dorrivex.mituan.next"), PendingIntent.FLAG_CANCEL_CURRENT);
        contentView.setOnClickPendingIntent(R.id.btn3, pendingIntent);

		bd.setContent(contentView);

        return bd.build();
    }
}
