/*
 * Checks the message list and the notification settings. In the first test B joins A's family at
 * the backend, which leaves A a notice. A logs in again, the message activity is built directly,
 * and the notice is read and then deleted through the adapter's swipe callback, with the backend
 * queried after each step. The second test flips the two switches on the settings screen and reads
 * the stored values back from SpUtils.
 */
package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.row;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.activity.MessageActivity;
import com.dorrivex.mituan.ui.user.message.MessageAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message list (a family notice), read marking, swipe to delete; the notification settings from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void readThenSwipeDeleteANotice() throws Exception {
        UserBean b = TestApp.login("13900000122");
        JsonObject family = Ui.family("13900000121");
        UserBean a = com.dorrivex.mituan.utils.SessionCache.getUser();
        Ui.joined(a, family, b, "奶奶");
        // Logging A in again makes sure the screens below run as A, the user who receives the
        // notice.
        TestApp.login("13900000121");
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestApp.settle();
        View notice = row(messages, R.id.mRecyclerView, 0);
        assertTrue(text(notice, R.id.tv_describe).contains("已加入家庭"));
        // iv_read is visible while the notice is unread; opening the notice makes it INVISIBLE,
        // not GONE.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_read).getVisibility());
        notice.performClick();
        TestApp.settle();
        assertEquals(View.INVISIBLE, row(messages, R.id.mRecyclerView, 0).findViewById(R.id.iv_read).getVisibility());
        // A's unread count at the backend falls to 0 once the single notice is opened.
        assertEquals("{\"count\":0}", Ui.call("app/Message/unReadCount", "\"x\":0", a).toString());
        RecyclerView list = messages.findViewById(R.id.mRecyclerView);
        ItemTouchHelper.Callback swipe = ((MessageAdapter) list.getAdapter()).getDraggableModule().getItemTouchHelperCallback();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The swipe is driven through the ItemTouchHelper callback instead of a touch gesture: the
        // row is first selected for swiping, then swiped to the left.
        swipe.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_SWIPE);
        swipe.onSwiped(holder, ItemTouchHelper.LEFT);
        TestApp.settle();
        // An empty page 1 from messageList shows that the delete reached the backend.
        assertEquals("[]", Ui.call("app/Message/messageList", "\"page\":1", a).toString());
    }

    @Test
    public void notificationSettingsAreKept() throws Exception {
        Ui.family("13900000123");
        View mine = Ui.mine();
        // tv_notify on the Mine tab opens the notification settings.
        mine.findViewById(R.id.tv_notify).performClick();
        Activity settings = Ui.open(Ui.next());
        ((CompoundButton) settings.findViewById(R.id.switch_reminder)).setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.switch_disturb)).setChecked(true);
        // The defaults passed to getInternal are the opposite of the expected values, so a switch
        // that did not write at once fails here.
        assertFalse((boolean) SpUtils.getInternal("message_hint", true));
        assertTrue((boolean) SpUtils.getInternal("message_disturb", false));
        // With the disturb switch on, ll_disturb is shown.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_disturb).getVisibility());
    }
}
