package com.dorrivex.mituan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivex.mituan.ui.start.StartActivity;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): runs the app from its launcher activity with Robolectric as the host, against the backend
 * stand-in (started here, or the one -Dmituan.server names) and prints what each screen it reaches shows. With
 * -Dlaunch.phone=1xxxxxxxxxx that phone is a saved user, else nobody is. (No PNG: see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String server = System.getProperty("mituan.server");
        if (server == null) {
            server = TestApp.server().url();
        } else {
            System.setProperty("mituan.server", server);
        }
        System.out.println("backend: " + server);
        String phone = System.getProperty("launch.phone");
        if (phone != null) {
            TestApp.login(phone);
        } else {
            SessionCache.clearUserData();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        for (int screen = 0; screen < 2 && intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestApp.settle();
            show(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
