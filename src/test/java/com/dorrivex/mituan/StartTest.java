package com.dorrivex.mituan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.start.StartActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J01: the launcher opens the log-in screen for a new user, the four-tab main screen for a saved one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginForNewUser() {
        TestApp.server();
        SessionCache.clearUserData();
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void launcherOpensMainShellForSavedUser() throws Exception {
        TestApp.login("13800000001");
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.settle();
        CommonTabLayout tabs = main.findViewById(R.id.mTabLayout);
        assertEquals(4, tabs.getTabCount());
    }
}
