package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.next;
import static com.dorrivex.mituan.family.Ui.open;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static com.dorrivex.mituan.family.Ui.toast;
import static com.dorrivex.mituan.family.Ui.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.user.login.LoginPhoneCodeActivity;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J04: a first log-in goes through relation, sex and birthday, the baby's name, to the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyTest {

    @Test
    public void firstLogInCreatesFamilyAndBaby() throws Exception {
        TestApp.server();
        SessionCache.clearUserData();
        TestApp.post(TestApp.server().url() + "/platform.service.example/app/Login/getLoginCode", "{\"phone\":\"13900000101\"}");
        Activity code = Robolectric.buildActivity(LoginPhoneCodeActivity.class,
                new Intent().putExtra("phone", "13900000101").putExtra("type", "phone")).setup().get();
        type(code, R.id.et_phone_code, TestApp.server().lastCode("13900000101"));
        tap(code, R.id.tv_phone_login);
        Activity first = open(next());
        tap(first, R.id.iv_mom);
        tap(first, R.id.btn_positive);
        Activity second = open(next());
        tap(second, R.id.tv_sex_girl);
        tap(second, R.id.btn_finish);
        Activity name = open(next());
        tap(name, R.id.tv_finish);
        assertEquals("请输入名字", toast());
        type(name, R.id.et_baby_name, "小米");
        tap(name, R.id.tv_finish);
        Activity main = open(next());
        TestApp.settle();
        assertEquals("小米的家", text(main, R.id.tv_family_name));
        assertEquals("小米", text(main, R.id.tv_baby_name));
    }
}
