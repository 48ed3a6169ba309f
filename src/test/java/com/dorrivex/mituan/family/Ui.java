package com.dorrivex.mituan.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test support for the family jobs: the screen the app opened next, typing and tapping. */
final class Ui {
    private Ui() {
    }

    /** Logs a phone in and gives it a family with one baby at the backend (set-up); answers the family. */
    static JsonObject family(String phone) throws Exception {
        return call("app/Family/familyAdd", "\"child_name\":\"豆豆\",\"child_sex\":1,\"member_relation\":\"爸爸\"", TestApp.login(phone));
    }

    /** A backend call the test makes itself as set-up, for a logged-in user; answers the reply's data. */
    static JsonObject call(String path, String fields, UserBean u) throws Exception {
        String reply = TestApp.post(TestApp.server().url() + "/api.service.example/" + path,
                "{\"token\":\"" + u.getToken() + "\",\"user_id\":" + u.getUser_id() + "," + fields + "}");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** The main screen on its Mine tab, after its replies arrived. */
    static MainActivity mine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tab", 3)).setup().get();
        TestApp.settle();
        return main;
    }

    /** Row i of a list, laid out as on a screen. */
    static View row(Activity a, int listId, int i) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    static Intent next() throws InterruptedException {
        TestApp.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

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
        a.findViewById(id).performClick();
        TestApp.settle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
