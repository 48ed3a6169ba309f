/*
 * Follows an invitation from the sharing user to the invited user's acceptance. The invitee logs
 * in first so that its phone is registered, and the family is made by the other phone. Tapping the
 * invite row makes the app ask the server for a link, which the test takes from the server log.
 * The test then posts the invitee's phone to that link, logs the invitee in and accepts from the
 * message list.
 */
package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.next;
import static com.dorrivex.mituan.family.Ui.open;
import static com.dorrivex.mituan.family.Ui.row;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Mine tab's invite row shares a link; the invited user accepts the invitation with a relation and joins. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void invitedUserAcceptsAndJoinsTheFamily() throws Exception {
        TestApp.login("13900000112");
        String family = Ui.family("13900000111").get("family_name").getAsString();
        View mine = Ui.mine();
        // Row 1 of the member list, after the creator, is the invite row.
        row(mine, R.id.recyclerview, 1).performClick();
        TestApp.settle();
        // The regex looks for a link ending in /invite/ plus a word token; the loop keeps the last
        // match, so earlier links in the log are passed over.
        Matcher link = Pattern.compile("\"link\":\"([^\"]*/invite/\\w+)\"").matcher(TestApp.server().log());
        String last = null;
        while (link.find()) last = link.group(1);
        TestApp.post(last + "?phone=13900000112", "{}");
        TestApp.login("13900000112");
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestApp.settle();
        row(messages, R.id.mRecyclerView, 0).performClick();
        TestApp.settle();
        Dialog invite = ShadowDialog.getLatestDialog();
        // tv_affirm accepts the invitation and opens the relation picker, where iv_waipo picks 外婆.
        invite.findViewById(R.id.tv_affirm).performClick();
        Activity relation = open(next());
        tap(relation, R.id.iv_waipo);
        tap(relation, R.id.btn_positive);
        View joined = Ui.mine();
        assertEquals(family, text(joined, R.id.tv_family_name));
        // The invitee appears at row 1, after the creator.
        assertEquals("外婆", text(row(joined, R.id.recyclerview, 1), R.id.tv_relation));
    }
}
