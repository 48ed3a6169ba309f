/*
 * Follows the reading-plan path from Discover. The family's goods are bound and activated, and the
 * main screen opens on tab 1. The first row of section 0 (current use) is tapped and must open the
 * plan screen with one child row. Its activate icon must lead to the Flutter screen on the
 * today_play_list route after a subject-active request has reached the server.
 */
package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.CousePlanActivity;
import com.dorrivex.mituan.ui.flutter.DodoroFlutterActivity;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reading plan the family's goods open shows on the Discover tab; activating it for the child opens today's play list. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlanTest {

    @Test
    public void subjectEntryActivatesPlanForChild() throws Exception {
        // Passing true also calls active-goods for every bound item.
        Goods.bindAll(Goods.family("13900002701"), true);
        MainActivity main = Goods.main(1);
        Goods.tap(Goods.section(Goods.fragment(main, TabDiscoverFragment.class), 0), 0, R.id.rootView);
        Activity plan = Goods.next();
        assertEquals(CousePlanActivity.class, plan.getClass());
        // Lets queued work finish so the child list is filled before it is counted.
        TestApp.settle();
        // Exactly one row, because Goods.family creates a family with a single child.
        assertEquals(1, ((RecyclerView) plan.findViewById(R.id.recyclerview_child)).getAdapter().getItemCount());
        plan.findViewById(R.id.iv_acitve).performClick();
        Activity flutter = Goods.next();
        assertEquals(DodoroFlutterActivity.class, flutter.getClass());
        assertEquals("https://flutter.app.example/today_play_list", ((DodoroFlutterActivity) flutter).getFlutterRouter());
        // Checks the server log, so the activation request must really have been sent, not just
        // the screen opened.
        assertTrue(TestApp.server().log().contains("operating-readingcourse/subject-active"));
    }
}
