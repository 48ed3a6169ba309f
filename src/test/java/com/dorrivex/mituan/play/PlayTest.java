/*
 * Robolectric tests of playback on the phone driven from outside the player: broadcast next and
 * pause actions, a touch on the mini player bar, a MediaPlayer error scheduled through
 * ShadowMediaPlayer, and the becoming-noisy broadcast. Each test opens Home with its own phone
 * number and starts an album with Home.playAlbum. Results are read from MusicPlayer.getInstance(),
 * after TestApp.settle or an idle main looper has run the queued work.
 */
package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A story played on the phone: notification buttons act on the player, the mini player opens the play list. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @After
    public void close() {
        Home.close();
    }

    @Test
    public void notificationAndMiniPlayerControlPlayback() throws Exception {
        MainActivity main = Home.open("13900000601");
        Home.playAlbum(main);
        MusicPlayer player = MusicPlayer.getInstance();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, player.getPlaybackState());
        long first = player.getCurrentSong().getId();
        // The next action is broadcast to the application directly, so no notification view has to
        // be found and clicked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dorrivex.mituan.next"));
        TestApp.settle();
        // Only a change of song is checked, not which story came next.
        assertNotEquals(first, player.getCurrentSong().getId());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dorrivex.mituan.pause"));
        TestApp.settle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, player.getPlaybackState());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification must still be posted under this id after the pause.
        assertNotNull(shadowOf(notifications).getNotification(1193046));
        View mini = main.findViewById(R.id.rl_play_control); // a draggable bar: a tap is a short touch
        // A down and an up at the same point, with event times 0 and 50 and no move between them,
        // so the bar takes it as a tap and not a drag.
        mini.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mini.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.settle();
        // The play list dialog is found by the tag PlayControlDialog; under any other tag this
        // cast gets null and the next line throws.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PlayControlDialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerview_play_list);
        // The rows appear only after the dialog is shown, so the test waits for them rather than
        // checking at once.
        Home.await(() -> list.getChildCount() > 0);
        assertTrue(list.getChildCount() > 0); // the album's stories are rows on the default screen
    }

    @Test
    public void aPlaybackErrorStopsThePlayer() throws Exception {
        MainActivity main = Home.open("13900000602");
        // Must be set before playAlbum, since the shadow asks the provider when a data source is
        // set. MediaInfo(60000, 10) makes each story 60000 ms long with 10 ms to prepare, and the
        // error fires at offset 1000 ms as MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO.
        ShadowMediaPlayer.setMediaInfoProvider(source -> { // the connection drops a second into each story
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 10);
            info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
        Home.playAlbum(main);
        TestApp.settle();
        assertEquals(PlaybackStateCompat.STATE_STOPPED, MusicPlayer.getInstance().getPlaybackState());
    }

    /** Unplugging the headphones while a story plays on the phone pauses it, so it does not go on through the loudspeaker. */
    @Test
    public void unpluggingTheHeadphonesPausesPlayback() throws Exception {
        Home.playAlbum(Home.open("13900000603"));
        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast for audio about to switch from
        // headphones to the loudspeaker.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Robolectric queues the broadcast on the main looper; idling it runs the receiver before
        // the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MusicPlayer.getInstance().getPlaybackState());
    }
}
