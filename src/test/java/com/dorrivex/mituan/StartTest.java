/*
 * Each test first sets the session, either cleared or logged in through TestApp. It then builds
 * StartActivity or a screen that needs a user, lets the main looper run, and reads the next
 * started intent to see where the app went. Robolectric does not follow that intent, so each
 * following screen is built by hand from it.
 */
package com.dorrivex.mituan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.ui.activity.DodoroCrashActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.start.StartActivity;
import com.dorrivex.mituan.ui.user.center.agreement.AgreementActivity;
import com.dorrivex.mituan.ui.user.center.feedback.FeedBackActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** The launcher opens the log-in screen for a new user, the four-tab main screen for a saved one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginForNewUser() throws Exception {
        // This is called for its effects: it points the app at the StubServer and resets the event
        // bus, click debounce, pen and family.
        TestApp.server();
        SessionCache.clearUserData();
        Robolectric.buildActivity(StartActivity.class).setup();
        // Two seconds of looper time lets delayed work in StartActivity run before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.tv_agreement).performClick(); // the agreement opens without a user
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        TestApp.settle();
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.mWebView)).getLastLoadedUrl().endsWith("/agreement.html"));
    }

    @Test
    public void launcherOpensMainShellForSavedUser() throws Exception {
        // login posts to the StubServer and stores the user in SessionCache, so StartActivity
        // finds a saved user.
        TestApp.login("13800000001");
        SpUtils.putInternal("device_token", "push-13800000001"); // what the push service hands over
        // The link's index=2 is expected to select the third tab, which is checked below.
        Robolectric.buildActivity(StartActivity.class, new Intent().setData(Uri.parse("mituan://main?index=2"))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.settle();
        CommonTabLayout tabs = main.findViewById(R.id.mTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getCurrentTab());
        // Once the replies settle, the main screen holds the help config and key 120003 in its
        // common params. The server log shows the stored push token sent as umeng_token and a
        // client-version request.
        assertNotNull(SessionCache.getGoConfig().getUSE_HELP());
        assertTrue(App.getAppInstance().getCommonParams().containsKey("120003"));
        assertTrue(TestApp.server().log().contains("\"umeng_token\":\"push-13800000001\""));
        assertTrue(TestApp.server().log().contains("platform-globalconfig/client-version"));
        // One back press leaves the main screen open; a second press right after finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void screensNeedALoggedInUser() {
        SessionCache.clearUserData();
        Robolectric.buildActivity(FeedBackActivity.class).setup();
        // With no user stored, the feedback screen starts the login screen as soon as it opens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void crashPageRestartsTheApp() throws Exception {
        TestApp.login("13800000002");
        Robolectric.buildActivity(DodoroCrashActivity.class).setup().get().findViewById(R.id.tv_chongqi).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only once the looper has run
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // The restart is an AlarmManager PendingIntent; the shadows expose the intent it wraps,
        // which must target StartActivity.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // Killing the process is recorded by ShadowProcess instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
