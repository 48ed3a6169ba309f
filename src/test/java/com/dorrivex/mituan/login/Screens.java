package com.dorrivex.mituan.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.mituan.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Test support for the log-in jobs: the screen the app opened next, typing and tapping. */
final class Screens {
    private Screens() {
    }

    /** The screen the app asked for last, waiting up to 3 s for the replies in flight; null if none. */
    static Intent next() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        return null;
    }

    /** Opens the screen an intent names, as the host does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    static void tap(View v) throws InterruptedException {
        v.performClick();
        TestApp.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
