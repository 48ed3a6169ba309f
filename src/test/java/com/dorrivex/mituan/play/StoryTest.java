/*
 * A Robolectric walk from the first story of Home's latest list through its detail screen: like,
 * share and play, then the first label opens a list screen. Like and share are checked only by the
 * request each sends, found by a substring of the test server's log. Play is checked by the
 * player's current song, and the label by the request the list screen sends.
 */
package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A story from Home's latest list: detail, like, share, play; its label opens the label's list. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    @After
    public void close() {
        Home.close();
    }

    @Test
    public void storyDetailLikesPlaysAndOpensLabel() throws Exception {
        MainActivity main = Home.open("13900000901");
        Home.tap(Home.phone(main).getView().findViewById(R.id.rv_latest), 0, 0);
        Activity story = Home.next();
        String title = ((TextView) story.findViewById(R.id.tvTitle)).getText().toString();
        // The title shown must occur in the server log, tying the screen to the story the server
        // sent.
        assertTrue(TestApp.server().log().contains(title));
        story.findViewById(R.id.tv_like).performClick();
        TestApp.settle();
        assertTrue(TestApp.server().log().contains("app/Story/likeAdd"));
        story.findViewById(R.id.tv_share).performClick();
        TestApp.settle();
        assertTrue(TestApp.server().log().contains("app/Share/shareInfo"));
        story.findViewById(R.id.tv_play).performClick();
        // Playing is matched by title, since the test holds no story id to compare.
        Home.await(() -> MusicPlayer.getInstance().getCurrentSong() != null && title.equals(MusicPlayer.getInstance().getCurrentSong().getTitle()));
        assertEquals(title, MusicPlayer.getInstance().getCurrentSong().getTitle());
        RecyclerView labels = story.findViewById(R.id.mRecyclerView);
        // The label text is read before the tap, so the request of the next screen can be checked
        // for that label.
        String label = ((TextView) labels.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString();
        Home.tap(labels, 0, R.id.tv_title);
        Activity list = Home.next();
        RecyclerView stories = list.findViewById(R.id.mRecyclerView);
        assertTrue(((BaseQuickAdapter<?, ?>) stories.getAdapter()).getData().size() > 0);
        // The list screen's request must carry the label as a JSON "label" field with exactly this
        // text.
        assertTrue(TestApp.server().log().contains("\"label\":\"" + label + "\""));
    }
}
