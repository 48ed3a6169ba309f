/*
 * Opens Home's latest list and plays an album through Home.playAlbum. It then follows a list
 * button to the player screen, and from there to the history screen. Each screen is reached with
 * Home.next, which settles replies and opens the last started intent. The checks read list
 * adapters, the history header and the stub server's request log.
 */
package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.PlayHistoryActivity;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's latest list with its play bar; a story played meanwhile is counted and shows in the play history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void close() {
        Home.close();
    }

    @Test
    public void playedStoryIsCountedAndListedInHistory() throws Exception {
        MainActivity main = Home.open("13900001201");
        // The more link on the latest list opens a screen whose list must not be empty.
        Home.phone(main).getView().findViewById(R.id.tv_laster_more).performClick();
        Activity latest = Home.next();
        assertTrue(((RecyclerView) latest.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        Home.playAlbum(main);
        // The listen report is sent in its own time after play starts, so the test waits for it in
        // the log before checking.
        Home.await(() -> TestApp.server().log().contains("app/Story/listen"));
        assertTrue(TestApp.server().log().contains("app/Story/listen"));
        // Taps iv_list inside row 0 of the phone page's list, which leads to the player screen.
        Home.tap(Home.phone(main).getView().findViewById(R.id.mRecyclerView), 0, R.id.iv_list);
        Activity player = Home.next();
        player.findViewById(R.id.tv_history).performClick();
        Activity history = Home.next();
        RecyclerView rows = history.findViewById(R.id.mRecyclerView);
        Home.await(() -> rows.getChildCount() > 0);
        assertTrue(rows.getChildCount() > 0); // rows laid out on the default screen
        assertEquals("今天", ((PlayHistoryActivity) history).getHeaderText(0)); // grouped by day
        // The timeline request must carry page_size 15, sent as a string; (?s) lets .* cross the
        // line breaks in the log.
        assertTrue(TestApp.server().log().matches("(?s).*History/Timeline \\{[^}]*\"page_size\":\"15\".*"));
    }
}
