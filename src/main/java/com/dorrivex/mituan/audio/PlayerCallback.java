/*
 * Listener for playback events; MusicPlayer sends buffering percent, preparation and song changes
 * to each callback registered through addCallback.
 */
package com.dorrivex.mituan.audio;

import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * 音频播放回调
 */

public interface PlayerCallback {
    void onUserReloaded();

    void onBufferingUpdate(int percent);

    void onPrepared(MediaPlayer mp);

    void onPlaybackStateChanged(PlaybackStateCompat state);

    void onSongChanged(Song song);
}
