/*
 * Base class giving no-op versions of three PlayerCallback methods; subclasses still implement
 * onPlaybackStateChanged and onSongChanged.
 */
package com.dorrivex.mituan.audio;

import android.media.MediaPlayer;

public abstract class PlayerCallbackAdapter implements PlayerCallback {
    @Override
    public void onUserReloaded() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
