package com.dorrivex.mituan.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.mituan.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test support for the log-in jobs: the screen the app opened next, typing and tapping. */
final class Screens {
    private Screens() {
    }

    /** The next screen the app asked for, after the replies in flight have arrived. */
    static Intent next() throws InterruptedException {
        TestApp.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as the host does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static void type(Activity a, int id, String text) throws InterruptedException {
        ((TextView) a.findViewById(id)).setText(text);
        TestApp.settle();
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
