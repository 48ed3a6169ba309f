/*
 * PlayerCallback whose methods all do nothing, for places that need a callback object but have no
 * reaction to playback events.
 */
package com.dorrivex.mituan.audio;

import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

public class EmptyPlayerCallback implements PlayerCallback {

    @Override
    public void onUserReloaded() {
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) { }

    @Override
    public void onSongChanged(Song song) { }

}
