/*
 * Uses Home to log in, open the main screen and reach an album through the first Home column. It
 * then checks the album screen and the MusicPlayer singleton that the play tap drives. The first
 * test taps the album's controls and reads labels, toasts and the stub server's request log. The
 * second re-creates the album screen and compares the story dialog's title before and after.
 */
package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An album opened from a Home column: its stories, collect, share, play on the phone, add to my list. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @After
    public void close() {
        // Runs even when a test fails, so the next Home.open does not start with the last main
        // screen still up.
        Home.close();
    }

    @Test
    public void albumFromHomeCollectsSharesAndPlays() throws Exception {
        MainActivity main = Home.open("13900000801");
        Activity album = Home.playAlbum(main);
        // The title and the story count come from the stub server's album, which has three
        // stories.
        assertEquals("经典童话", ((TextView) album.findViewById(R.id.tv_album_title)).getText().toString());
        assertEquals(3, ((BaseQuickAdapter<?, ?>) ((RecyclerView) album.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size());
        // playAlbum already waited for STATE_PLAYING, and the playlist starts with the album's
        // first story, id 101.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MusicPlayer.getInstance().getPlaybackState());
        assertEquals(101, MusicPlayer.getInstance().getPlaylist().getSongs().get(0).getId());
        album.findViewById(R.id.ll_fav).performClick();
        TestApp.settle();
        // Once the album is collected, the button offers to uncollect it.
        assertEquals("取消收藏", ((TextView) album.findViewById(R.id.tv_fav)).getText().toString());
        album.findViewById(R.id.tv_share).performClick();
        TestApp.settle();
        // Share is checked by the request it sends, found in the server log.
        assertTrue(TestApp.server().log().contains("app/Share/shareInfo"));
        album.findViewById(R.id.iv_add_album).performClick();
        TestApp.settle();
        // Adding the album to my list confirms with a toast.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** A story's dialog on the album screen comes back with that story when the screen is re-created (rotation). */
    @Test
    public void storyDialogKeepsItsStoryWhenTheAlbumIsRecreated() throws Exception {
        // Makes the same column and album taps as Home.playAlbum, but builds the album through an
        // ActivityController so it can be re-created.
        RecyclerView columns = Home.phone(Home.open("13900000802")).getView().findViewById(R.id.rv_column);
        Home.tap(columns, 0, 0);
        Home.tap(columns.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycler_story), 0, 0);
        ActivityController<AlbumDetailActivity> album = Robolectric.buildActivity(AlbumDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Waits for more than one story so that row 1 exists to be tapped.
        Home.await(() -> ((RecyclerView) album.get().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 1);
        // Tapping row 1 opens the StoryControlDialog fragment for that story.
        Home.tap(album.get().findViewById(R.id.mRecyclerView), 1, 0);
        DialogFragment dialog = (DialogFragment) album.get().getSupportFragmentManager().findFragmentByTag("StoryControlDialog");
        String title = ((TextView) dialog.getDialog().findViewById(R.id.tv_name)).getText().toString();
        // recreate tears the screen down and rebuilds it from saved state, as a rotation does.
        album.recreate();
        TestApp.settle();
        // The fragment is looked up again, because the old reference belongs to the torn-down
        // screen.
        dialog = (DialogFragment) album.get().getSupportFragmentManager().findFragmentByTag("StoryControlDialog");
        assertEquals(title, ((TextView) dialog.getDialog().findViewById(R.id.tv_name)).getText().toString());
    }
}
