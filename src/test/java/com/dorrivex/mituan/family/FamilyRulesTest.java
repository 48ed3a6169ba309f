/*
 * Checks what the app refuses or cleans up on the family screens. Set-up goes through the backend
 * with Ui.family, Ui.joined and Ui.call. The invited user logs in again before the screens are
 * built, so the session belongs to that user. Dialogs are read through
 * ShadowDialog.getLatestDialog, and each click is followed by TestApp.settle so the replies arrive
 * before the asserts.
 */
package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.confirm;
import static com.dorrivex.mituan.family.Ui.next;
import static com.dorrivex.mituan.family.Ui.open;
import static com.dorrivex.mituan.family.Ui.row;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static com.dorrivex.mituan.family.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.activity.MessageActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the family jobs rest on: rights of a plain member, quitting the last family, a family gone at the server, declining an invitation. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRulesTest {

    @Test
    public void plainMemberCannotEditOthersOrBabies() throws Exception {
        // The member logs in first so that its UserBean and token exist; Ui.family then logs in
        // the creator, so SessionCache.getUser() on the next line is the creator.
        UserBean b = TestApp.login("13900000162");
        JsonObject family = Ui.family("13900000161");
        Ui.joined(SessionCache.getUser(), family, b, "奶奶");
        // Logging the member in again makes it the session user, so the Mine tab is seen with a
        // plain member's rights.
        TestApp.login("13900000162");
        View mine = Ui.mine();
        // Row 0 of the member list is the creator.
        row(mine, R.id.recyclerview, 0).performClick();
        Activity creator = open(next());
        // On another member's page a plain member gets no delete button, and the relation and
        // rights rows are disabled.
        assertEquals(View.GONE, creator.findViewById(R.id.tv_delete_member).getVisibility());
        assertFalse(creator.findViewById(R.id.lable_relation).isEnabled());
        assertFalse(creator.findViewById(R.id.lable_primision).isEnabled());
        row(mine, R.id.recyclerview_child, 0).findViewById(R.id.rl_baby).performClick();
        Activity baby = open(next());
        assertEquals(View.GONE, baby.findViewById(R.id.tv_delete_baby).getVisibility());
        // The head row can still be tapped, but the backend refuses the change and the toast names
        // the family, 豆豆的家.
        tap(baby, R.id.lable_head);
        assertEquals("你不是豆豆的家家庭的管理员，修改失败", toast());
    }

    @Test
    public void quittingTheLastFamilyDissolvesIt() throws Exception {
        Ui.family("13900000163");
        View mine = Ui.mine();
        mine.findViewById(R.id.tv_family_name).performClick();
        Activity families = open(next());
        // The family has only its creator, so quitting it brings up the dissolve warning instead
        // of a plain quit.
        row(families, R.id.mRecyclerView, 0).findViewById(R.id.tv_quit).performClick();
        TestApp.settle();
        assertEquals("家庭里没有其他成员，退出后将解散该家庭，确定退出吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        confirm();
        // After confirming, the family list closes itself and the Mine tab shows no family name.
        assertTrue(families.isFinishing());
        assertEquals("", text(mine, R.id.tv_family_name));
        // familyList at the backend is an empty JSON array, so the family was dissolved, not just
        // left.
        assertEquals("[]", Ui.call("app/Family/familyList", "\"x\":0", SessionCache.getUser()).toString());
    }

    /** A family quit elsewhere (on another phone) is gone from the family list screen once the Mine tab is refreshed. */
    @Test
    public void familyQuitElsewhereLeavesTheFamilyListEmpty() throws Exception {
        JsonObject family = Ui.family("13900000166");
        View mine = Ui.mine();
        // The quit is made at the backend, not through the app, so the open Mine view still shows
        // the family until it refreshes.
        Ui.call("app/Family/familyMemberQuit", "\"family_id\":" + family.get("id"), SessionCache.getUser());
        ((SmartRefreshLayout) mine.findViewById(R.id.mRefreshLayout)).autoRefresh(); // the user pulls the tab down
        TestApp.settle();
        assertEquals("", text(mine, R.id.tv_family_name));
        mine.findViewById(R.id.tv_family_name).performClick();
        Activity families = open(next());
        // The family list screen opened afterwards shows zero rows.
        assertEquals(0, ((RecyclerView) families.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void declinedInvitationLeavesTheFamilyAlone() throws Exception {
        UserBean b = TestApp.login("13900000165");
        JsonObject family = Ui.family("13900000164");
        // The invite link comes from shareInfo with the family id as code, as in Ui.joined, but
        // here the answer is left to the screens.
        String link = Ui.call("app/Share/shareInfo", "\"action\":\"invite\",\"code\":" + family.get("id"), SessionCache.getUser())
                .getAsJsonObject().get("link").getAsString();
        TestApp.post(link + "?phone=13900000165", "{}");
        TestApp.login("13900000165");
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestApp.settle();
        row(messages, R.id.mRecyclerView, 0).performClick();
        TestApp.settle();
        // tv_cancal is the decline button of the invitation dialog that the message opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancal).performClick();
        TestApp.settle();
        // The invited user's own familyList stays empty after declining.
        assertEquals("[]", Ui.call("app/Family/familyList", "\"x\":0", b).toString());
    }
}
