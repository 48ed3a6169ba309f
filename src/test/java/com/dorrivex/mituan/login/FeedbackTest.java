/*
 * Submits feedback twice through the screen's right menu. Whitespace alone must be refused with a
 * toast and keep the screen open. Real text must give the success toast, finish the screen and
 * appear in the server log trimmed and tied to the user's id.
 */
package com.dorrivex.mituan.login;

import static com.dorrivex.mituan.login.Screens.tap;
import static com.dorrivex.mituan.login.Screens.toast;
import static com.dorrivex.mituan.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.user.center.feedback.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback is refused when empty, then sent and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void emptyFeedbackIsRefusedTextIsSent() throws Exception {
        UserBean user = TestApp.login("13900000051");
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Three spaces count as empty, so the input is trimmed before it is checked.
        type(feedback, R.id.et_content, "   ");
        tap(feedback, R.id.tv_right_menu);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        // Leading and trailing spaces are added on purpose; the log check below expects them
        // removed.
        type(feedback, R.id.et_content, " The timer stops too early. ");
        tap(feedback, R.id.tv_right_menu);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        // The trailing newline makes sure the logged text ends right after the trimmed content.
        assertTrue(TestApp.server().log().contains("feedback from user " + user.getUser_id() + ": The timer stops too early.\n"));
    }
}
