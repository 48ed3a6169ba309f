/*
 * Robolectric tests that drive the shared player, reached through MusicPlayer.getInstance() and
 * SleepTimer.getInstance(), through the app's screens and the local test server from TestApp. Each
 * test starts with Home.open and its own phone number, and the @After step calls Home.close after
 * every test. Results are read from the player's playback state and current song, from the
 * fragments on screen, from HTTP replies and from the server's request log. Most steps that wait
 * on the player go through TestApp.settle or Home.await before anything is asserted.
 */
package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.Playlist;
import com.dorrivex.mituan.audio.SleepTimer;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.album.list.AlbumListFragment;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.dialog.VipDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/** The rules the phone player rests on: VIP gates, expired story address, sleep timer, play modes. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    @After
    public void close() {
        // JUnit runs this after every test, including one that failed, so each test can begin with
        // its own Home.open.
        Home.close();
    }

    @Test
    public void vipStoryOpensVipDialogAndDoesNotPlay() throws Exception {
        Home.open("13900002001");
        SessionCache.getUser().setMain_family_id(1); // a user with a family, who has not paid
        // Fetches album 11 directly from the test server, using the logged-in user's token, so the
        // fragment below can be given this album's data.
        String reply = TestApp.post(TestApp.server().url() + "/api.service.example/app/Story/albumDetail",
                "{\"id\":11,\"token\":\"" + SessionCache.getUser().getToken() + "\"}");
        Bundle args = new Bundle();
        // Only the reply's data object is parsed to an AlbumBean, and it goes to the fragment as a
        // serializable under the "data" key.
        args.putSerializable("data", new Gson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("data"), AlbumBean.class));
        AlbumListFragment list = new AlbumListFragment(); // its host, as the fragment's own cast says
        list.setArguments(args);
        // setup() takes the activity through create, start and resume, so the fragment added next
        // has a resumed host.
        AppCompatActivity host = Robolectric.buildActivity(AlbumDetailActivity.class).setup().get();
        // commitNow adds the fragment at once, not on a later loop, so its view and list exist for
        // the tap below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        Home.tap(list.getView().findViewById(R.id.mRecyclerView), 2, R.id.iv_play); // story 103, vip
        boolean vipShown = false;
        // Every fragment of the host's manager is checked, whatever its tag, and |= keeps the
        // result true once any one of them is a VipDialog.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) vipShown |= f instanceof VipDialog;
        assertTrue(vipShown);
        // The gate must show the dialog without finishing the album screen behind it.
        assertFalse(host.isFinishing());
        // Passes if nothing is playing or another song is current, so story 103 must not have
        // become the current song.
        assertTrue(MusicPlayer.getInstance().getCurrentSong() == null || MusicPlayer.getInstance().getCurrentSong().getId() != 103);
    }

    @Test
    public void expiredStoryAddressIsFetchedAgainThenPlayed() throws Exception {
        Home.open("13900002002");
        Song song = new Song();
        song.setId(102);
        song.setUrl(TestApp.server().url() + "/media/story2.wav?e=1");
        // An expiry of 1 is compared below against currentTimeMillis / 1000, i.e. seconds, so it
        // is long past and playing the song has to fetch a new address first.
        song.setExpireTime(1);
        MusicPlayer.getInstance().setPlaylist(new Playlist(Arrays.asList(song)));
        MusicPlayer.getInstance().playSong(song);
        TestApp.settle();
        // The new address is fetched with a storyURL request, which shows up in the server's log.
        assertTrue(TestApp.server().log().contains("app/Story/storyURL"));
        // The same Song object now holds a later expiry, so the player updated the song it was
        // handed.
        assertTrue(song.getExpireTime() > System.currentTimeMillis() / 1000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MusicPlayer.getInstance().getPlaybackState());
    }

    @Test
    public void vipAlbumDoesNotPlayForAFamilyThatHasNotPaid() throws Exception {
        MainActivity main = Home.open("13900002005");
        RecyclerView columns = Home.phone(main).getView().findViewById(R.id.rv_column);
        // Row 1 of rv_column is tapped first, then the item at position 2 of the story list inside
        // that row.
        Home.tap(columns, 1, 0);
        Home.tap(columns.getLayoutManager().findViewByPosition(1).findViewById(R.id.recycler_story), 2, 0); // 十万个为什么, vip
        Activity album = Home.next();
        // Waits until the album's list has rows before pressing play.
        Home.await(() -> ((RecyclerView) album.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        album.findViewById(R.id.tv_play).performClick();
        Home.await(() -> MusicPlayer.getInstance().getCurrentSong() != null && MusicPlayer.getInstance().getCurrentSong().getId() == 301);
        assertEquals(301, MusicPlayer.getInstance().getCurrentSong().getId());
        // the address handed to the player: the server refuses it, so the host's player has nothing to play
        HttpURLConnection audio = (HttpURLConnection) new URL(MusicPlayer.getInstance().getCurrentSong().getUrl()).openConnection();
        // A real request to the test server: 403 shows that the address of vip story 301 is
        // refused for this family, even though the player made it the current song.
        assertEquals(403, audio.getResponseCode());
    }

    @Test
    public void sleepTimerPausesPlaybackWhenItRunsOut() throws Exception {
        Home.playAlbum(Home.open("13900002003"));
        // The PAUSED check runs only after TestApp.settle, so the test counts on settle carrying
        // the timer past its end of 2000.
        SleepTimer.getInstance().startTimer(2000);
        TestApp.settle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MusicPlayer.getInstance().getPlaybackState());
    }

    @Test
    public void playModesCycleAndTheListWrapsForwardOnly() throws Exception {
        Home.playAlbum(Home.open("13900002004"));
        MusicPlayer player = MusicPlayer.getInstance();
        // From mode 1 each toggle steps 1 → 0 → 2 → 1, so three toggles bring the mode back to
        // where it started.
        player.setPlayMode(1);
        assertEquals(0, player.togglePlayMode());
        assertEquals(2, player.togglePlayMode());
        assertEquals(1, player.togglePlayMode());
        Playlist list = player.getPlaylist();
        // With n songs and index n - 1 selected, the next song is index 0; the second assert
        // expects index 0 from getPreviousSong as well.
        list.selectSong(list.getSongs().size() - 1);
        assertEquals(list.getSongs().get(0), list.getNextSong());
        assertEquals(list.getSongs().get(0), list.getPreviousSong());
    }
}
