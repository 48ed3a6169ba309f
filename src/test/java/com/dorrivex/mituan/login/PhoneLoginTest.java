/*
 * Drives the phone log-in screens under Robolectric against the stub server that TestApp provides,
 * using the Screens helpers: each tap settles the replies, next() pulls the last started intent,
 * and open() builds that screen from it. The code to type is read back from the server's record
 * for the number, so the test needs no message from outside. The first test starts logged out and
 * expects a new user to land in the add-family flow. The second creates a family first, then logs
 * in from a tab that needs a user and expects the main screen back on that tab.
 */
package com.dorrivex.mituan.login;

import static com.dorrivex.mituan.login.Screens.next;
import static com.dorrivex.mituan.login.Screens.open;
import static com.dorrivex.mituan.login.Screens.tap;
import static com.dorrivex.mituan.login.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.family.add.AddFlowFirstActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.ui.user.login.LoginPhoneCodeActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone log-in with the code the server sent; a new user goes on to add a family, one with a family to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void phoneAndCodeLogInANewUser() throws Exception {
        // The return value is unused; the call makes the stub server exist before the log-in
        // screen is built and sends its first request.
        TestApp.server();
        // Clears any user stored by an earlier step, so the user checked at the end can only come
        // from this log-in.
        SessionCache.clearUserData();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_phone_login);
        Activity phone = open(next());
        type(phone, R.id.et_phone, "13900000031");
        tap(phone, R.id.tv_next);
        Intent toCode = next();
        // The number step must lead to the code screen, and this is checked before open(), so a
        // wrong screen fails here rather than inside open().
        assertEquals(LoginPhoneCodeActivity.class.getName(), toCode.getComponent().getClassName());
        Activity code = open(toCode);
        // lastCode reads the code the server issued for this number when tv_next was tapped, so
        // the screen is given a code the server accepts.
        type(code, R.id.et_phone_code, TestApp.server().lastCode("13900000031"));
        tap(code, R.id.tv_phone_login);
        // This fresh number has no family, so after log-in the add-family flow is started rather
        // than the main screen.
        assertEquals(AddFlowFirstActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("13900000031", SessionCache.getUser().getPhone());
    }

    @Test
    public void aUserWithAFamilyIsTakenToTheTabThatAskedForLogIn() throws Exception {
        // Logs in directly through TestApp and adds a family with the returned token, so this
        // number already has a family when it logs in again through the screens.
        UserBean user = TestApp.login("13900000033");
        TestApp.post(TestApp.server().url() + "/platform.service.example/app/Family/familyAdd",
                "{\"token\":\"" + user.getToken() + "\",\"family_name\":\"Home\"}");
        // Drops the session that TestApp.login stored, so the app starts logged out while the
        // server keeps the user and the family.
        SessionCache.clearUserData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        main.onTabSelect(3); // the Mine tab needs a user: log-in opens, the tab stays
        Activity login = open(next());
        assertEquals(0, ((CommonTabLayout) main.findViewById(R.id.mTabLayout)).getCurrentTab());
        tap(login, R.id.tv_phone_login);
        Activity phone = open(next());
        type(phone, R.id.et_phone, "13900000033");
        tap(phone, R.id.tv_next);
        Activity code = open(next());
        type(code, R.id.et_phone_code, TestApp.server().lastCode("13900000033"));
        tap(code, R.id.tv_phone_login);
        Intent back = next();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The asked-for tab index comes back as the main_tab extra; because the default is 0, a
        // missing extra fails this check.
        assertEquals(3, back.getIntExtra("main_tab", 0));
    }
}
