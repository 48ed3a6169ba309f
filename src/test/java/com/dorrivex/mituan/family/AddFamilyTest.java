/*
 * Drives the family-creation screens under Robolectric and checks both the views and the backend.
 * Each test starts from a phone log-in or from Ui.family set-up. It moves from screen to screen by
 * opening the Intent that Ui.next returns, and ends by checking that the last step asks for tab 3
 * and that the Mine tab or a familyList call shows the new data. An activity must be opened from
 * next() before its views can be tapped, so the taps follow the order in which the screens appear.
 */
package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.next;
import static com.dorrivex.mituan.family.Ui.open;
import static com.dorrivex.mituan.family.Ui.row;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static com.dorrivex.mituan.family.Ui.toast;
import static com.dorrivex.mituan.family.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.user.login.LoginPhoneCodeActivity;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A first log-in goes through relation, sex and birthday, the baby's name, to the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyTest {

    @Test
    public void firstLogInCreatesFamilyAndBaby() throws Exception {
        // TestApp.server() is called here for its effect before the session is cleared; its return
        // value is dropped.
        TestApp.server();
        // Clearing the cached user means no earlier test's session is carried into this log-in.
        SessionCache.clearUserData();
        // The code is requested at the backend directly and read back below with lastCode, so both
        // calls must use the same phone number.
        TestApp.post(TestApp.server().url() + "/platform.service.example/app/Login/getLoginCode", "{\"phone\":\"13900000101\"}");
        Activity code = Robolectric.buildActivity(LoginPhoneCodeActivity.class,
                new Intent().putExtra("phone", "13900000101").putExtra("type", "phone")).setup().get();
        type(code, R.id.et_phone_code, TestApp.server().lastCode("13900000101"));
        tap(code, R.id.tv_phone_login);
        // After log-in the relation step opens: iv_mom picks the relation and btn_positive moves
        // on to the next step.
        Activity first = open(next());
        tap(first, R.id.iv_mom);
        tap(first, R.id.btn_positive);
        Activity second = open(next());
        tap(second, R.id.tv_sex_girl);
        // pickPicture grants storage, feeds back a gallery result and writes a tiny PNG header to
        // the crop output, so the head upload has a file to send.
        Ui.pickPicture(second, R.id.tv_add_head);
        tap(second, R.id.btn_finish);
        Activity name = open(next());
        // Finishing with the name still empty must stop with a toast asking for a name; the real
        // name is typed only after that check.
        tap(name, R.id.tv_finish);
        assertEquals("请输入名字", toast());
        type(name, R.id.et_baby_name, "小米");
        tap(name, R.id.tv_finish);
        // The last step asks the main screen for tab 3, the Mine tab, which is also the tab
        // Ui.mine opens.
        assertEquals(3, next().getIntExtra("main_tab", 0));
        View mine = Ui.mine();
        // The family is named after the baby: the name plus 的家, so 小米 gives 小米的家.
        assertEquals("小米的家", text(mine, R.id.tv_family_name));
        assertEquals("小米", text(row(mine, R.id.recyclerview_child, 0), R.id.tv_baby_name));
        // The regex checks at the backend that the girl choice was saved as sex 2 and that the
        // head became an http URL under /media/, meaning the picked picture was uploaded.
        assertTrue(Ui.call("app/Family/familyList", "\"x\":0", SessionCache.getUser()).toString().matches(".*\"sex\":2,.*\"head\":\"http[^\"]+/media/.*"));
    }

    @Test
    public void addAnotherBabyFromTheMineTab() throws Exception {
        // Ui.family gives this phone one baby, so row 0 is that baby and row 1 holds the add-baby
        // button.
        Ui.family("13900000102");
        View mine = Ui.mine();
        row(mine, R.id.recyclerview_child, 1).findViewById(R.id.ll_add_baby).performClick();
        Activity second = open(next());
        // No sex or picture is chosen here; only the name step matters to this test.
        tap(second, R.id.btn_finish);
        Activity name = open(next());
        // Adding a baby to an existing family shows 完成 on the finish button, and no family-name
        // step follows, unlike the next test.
        assertEquals("完成", text(name, R.id.tv_finish));
        type(name, R.id.et_baby_name, "小二");
        tap(name, R.id.tv_finish);
        assertEquals(3, next().getIntExtra("main_tab", 0));
        // The same Mine view from before is checked, so the tab must update itself once the new
        // baby is saved; the baby takes row 1, where the add button was.
        assertEquals("小二", text(row(mine, R.id.recyclerview_child, 1), R.id.tv_baby_name));
    }

    @Test
    public void newFamilyFromTheFamilyListIsNamed() throws Exception {
        Ui.family("13900000103");
        View mine = Ui.mine();
        // Tapping the family name opens the family list, where tv_create_family starts a new
        // family.
        mine.findViewById(R.id.tv_family_name).performClick();
        Activity families = open(next());
        tap(families, R.id.tv_create_family);
        Activity first = open(next());
        tap(first, R.id.iv_dad);
        tap(first, R.id.btn_positive);
        // The sex step is passed with its defaults.
        tap(open(next()), R.id.btn_finish);
        Activity name = open(next());
        type(name, R.id.et_baby_name, "二宝");
        tap(name, R.id.tv_finish);
        // Creating a second family adds a family-name step after the baby's name; an empty name
        // gives the 请输入家庭名字 toast.
        Activity familyName = open(next());
        tap(familyName, R.id.tv_finish);
        assertEquals("请输入家庭名字", toast());
        type(familyName, R.id.et_family_name, "新家");
        tap(familyName, R.id.tv_finish);
        assertEquals(3, next().getIntExtra("main_tab", 0));
        // The new family is second in familyList, at index 1, after the one Ui.family made.
        assertEquals("新家", Ui.call("app/Family/familyList", "\"x\":0", com.dorrivex.mituan.utils.SessionCache.getUser())
                .getAsJsonArray().get(1).getAsJsonObject().get("family_name").getAsString());
    }
}
