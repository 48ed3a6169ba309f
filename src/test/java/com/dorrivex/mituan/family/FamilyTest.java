/*
 * Exercises member and account editing from the Mine tab. A row of the member list opens a detail
 * screen whose relation and rights rows each open an editor. Each editor saves with tv_right_menu
 * and its result is passed back with Ui.result, then the detail's result goes to Ui.main so the
 * tab's rows redraw. The first test sets up two members and a second family at the backend; the
 * second edits the logged-in user's own page and then logs out.
 */
package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.confirm;
import static com.dorrivex.mituan.family.Ui.next;
import static com.dorrivex.mituan.family.Ui.open;
import static com.dorrivex.mituan.family.Ui.result;
import static com.dorrivex.mituan.family.Ui.row;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static com.dorrivex.mituan.family.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the Mine tab, a member's relation and rights are changed and the member removed; the main family switched; my name, relation, picture and log-out. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void editAndRemoveAMemberThenSwitchFamily() throws Exception {
        UserBean b = TestApp.login("13900000132");
        JsonObject family = Ui.family("13900000131");
        UserBean a = SessionCache.getUser();
        // B joins as 奶奶, so the member list has the creator at row 0 and B at row 1.
        Ui.joined(a, family, b, "奶奶");
        // A second family is made for A with only a name, so the family list later has a row 1 to
        // switch to.
        Ui.call("app/Family/familyAdd", "\"family_name\":\"外婆家\"", a);
        View mine = Ui.mine();
        row(mine, R.id.recyclerview, 1).performClick();
        Activity detail = open(next());
        tap(detail, R.id.lable_relation);
        Activity relation = open(next());
        type(relation, R.id.et_relation, "姥姥");
        tap(relation, R.id.tv_right_menu);
        result(relation, detail);
        tap(detail, R.id.lable_primision);
        Activity rights = open(next());
        // tv_admin chooses the admin right, which the row then shows as 管理员.
        tap(rights, R.id.tv_admin);
        tap(rights, R.id.tv_right_menu);
        result(rights, detail);
        result(detail, Ui.main);
        assertEquals("姥姥", text(row(mine, R.id.recyclerview, 1), R.id.tv_relation));
        assertEquals("管理员", text(row(mine, R.id.recyclerview, 1), R.id.tv_primision));
        row(mine, R.id.recyclerview, 1).performClick();
        detail = open(next());
        tap(detail, R.id.tv_delete_member);
        confirm();
        result(detail, Ui.main);
        // After B is removed, two items remain: the creator's row and the invite row that
        // InviteTest taps.
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        mine.findViewById(R.id.tv_family_name).performClick();
        Activity families = open(next());
        // tv_status on row 1 makes 外婆家 the main family; a confirm dialog follows, and the Mine tab
        // then shows that family's name.
        row(families, R.id.mRecyclerView, 1).findViewById(R.id.tv_status).performClick();
        TestApp.settle();
        confirm();
        assertEquals("外婆家", text(mine, R.id.tv_family_name));
    }

    @Test
    public void renameMyselfThenLogOut() throws Exception {
        Ui.family("13900000133");
        View mine = Ui.mine();
        // Row 0 is the logged-in user's own page, which offers name, relation, head and log-out.
        row(mine, R.id.recyclerview, 0).performClick();
        Activity info = open(next());
        tap(info, R.id.lable_name);
        Activity name = open(next());
        type(name, R.id.et_name, "豆爸");
        tap(name, R.id.tv_right_menu);
        result(name, info);
        tap(info, R.id.lable_relation);
        Activity relation = open(next());
        // Row 1 of the relation choices is tapped rather than typed; the later check shows it is
        // 妈妈.
        row(relation, R.id.recyclerview, 1).findViewById(R.id.tv_relation).performClick();
        tap(relation, R.id.tv_right_menu);
        result(relation, info);
        Ui.pickPicture(info, R.id.lable_head);
        result(info, Ui.main);
        assertEquals("豆爸", text(mine, R.id.tv_name));
        assertEquals("妈妈", text(row(mine, R.id.recyclerview, 0), R.id.tv_relation));
        // The new head is written into the cached user as well as the screen, and its URL contains
        // /media/up.
        assertTrue(SessionCache.getUser().getHead().contains("/media/up"));
        tap(info, R.id.tv_logout);
        // Logging out opens the log-in screen and clears the cached user.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(SessionCache.getUser());
    }
}
