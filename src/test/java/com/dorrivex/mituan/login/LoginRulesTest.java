/*
 * Checks the log-in rules the other log-in tests rely on. A ten-digit phone is refused before any
 * code is requested. A wrong code keeps the user logged out and leaves the button usable. A token
 * logged out at the server sends both a feedback submit and the settings screen back to the log-in
 * screen and clears the cached user.
 */
package com.dorrivex.mituan.login;

import static com.dorrivex.mituan.login.Screens.next;
import static com.dorrivex.mituan.login.Screens.tap;
import static com.dorrivex.mituan.login.Screens.toast;
import static com.dorrivex.mituan.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.user.center.feedback.FeedBackActivity;
import com.dorrivex.mituan.ui.user.center.setting.UserSettingActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.ui.user.login.LoginPhoneActivity;
import com.dorrivex.mituan.ui.user.login.LoginPhoneCodeActivity;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the log-in jobs rest on: a wrong phone or code is refused, an expired session goes back to log-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void wrongPhoneAndWrongCodeAreRefused() throws Exception {
        // The return value is unused; the call is made for its effect before the session is
        // cleared.
        TestApp.server();
        // With no cached user, the null check further down proves the wrong code logged nobody in.
        SessionCache.clearUserData();
        Activity phone = Robolectric.buildActivity(LoginPhoneActivity.class, new Intent().putExtra("type", "phone")).setup().get();
        // Ten digits, one short of the eleven-digit phones used elsewhere.
        type(phone, R.id.et_phone, "1290000007");
        tap(phone, R.id.tv_next);
        assertEquals("请输入正确的手机号", toast());
        assertNull(next());
        // No code was requested for the refused number.
        assertNull(TestApp.server().lastCode("1290000007"));

        Intent toCode = new Intent().putExtra("type", "phone").putExtra("phone", "13900000071");
        // Requests a code directly, so the server holds one before the code screen opens.
        TestApp.post(TestApp.server().url() + "/platform.service.example/app/Login/getLoginCode", "{\"phone\":\"13900000071\"}");
        Activity code = Robolectric.buildActivity(LoginPhoneCodeActivity.class, toCode).setup().get();
        String right = TestApp.server().lastCode("13900000071");
        // The typed code always differs from the right one: 111111 if the right code is 000000,
        // otherwise 000000.
        type(code, R.id.et_phone_code, right.equals("000000") ? "111111" : "000000");
        tap(code, R.id.tv_phone_login);
        assertEquals("验证码不正确", toast());
        assertNull(next());
        assertNull(SessionCache.getUser());
        // The button stays enabled, so the user can try again.
        assertTrue(code.findViewById(R.id.tv_phone_login).isEnabled());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        UserBean user = TestApp.login("13900000072");
        // Logs out at the server while the app keeps its cached token, which makes the next
        // requests use an expired session.
        TestApp.post(TestApp.server().url() + "/platform.service.example/app/Login/loginOut",
                "{\"user_id\":" + user.getUser_id() + ",\"token\":\"" + user.getToken() + "\"}");
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.et_content, "late");
        tap(feedback, R.id.tv_right_menu); // network2.ApiObserver
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        ActivityController<UserSettingActivity> settings = Robolectric.buildActivity(UserSettingActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName()); // network.LoadingObserver
        // Being sent back to log-in also clears the cached user.
        assertNull(SessionCache.getUser());
        settings.destroy(); // it listens on EventBus until destroyed
    }
}
