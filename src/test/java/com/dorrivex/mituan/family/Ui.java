package com.dorrivex.mituan.family;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.family.home.FamilyFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Test support for the family jobs: the screen the app opened next, typing and tapping. */
public final class Ui {
    /** The main screen that mine() opened last. */
    static MainActivity main;

    private Ui() {
    }

    /** Logs a phone in and gives it a family with one baby at the backend (set-up); answers the family. */
    static JsonObject family(String phone) throws Exception {
        return call("app/Family/familyAdd", "\"child_name\":\"豆豆\",\"child_sex\":1,\"member_relation\":\"爸爸\"", TestApp.login(phone)).getAsJsonObject();
    }

    /** Set-up at the backend: the first user invites the second (a registered phone) into its family, who accepts. */
    public static void joined(UserBean inviter, JsonObject family, UserBean invited, String relation) throws Exception {
        String link = call("app/Share/shareInfo", "\"action\":\"invite\",\"code\":" + family.get("id"), inviter).getAsJsonObject().get("link").getAsString();
        String message = TestApp.post(link + "?phone=" + invited.getPhone(), "{}");
        int id = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data").get("message_id").getAsInt();
        call("app/Family/acceptMember", "\"id\":" + id + ",\"is_agree\":1,\"relation\":\"" + relation + "\"", invited);
    }

    /** A backend call the test makes itself as set-up, for a logged-in user; answers the reply's data. */
    public static JsonElement call(String path, String fields, UserBean u) throws Exception {
        String reply = TestApp.post(TestApp.server().url() + "/api.service.example/" + path,
                "{\"token\":\"" + u.getToken() + "\",\"user_id\":" + u.getUser_id() + "," + fields + "}");
        return JsonParser.parseString(reply).getAsJsonObject().get("data");
    }

    /** The main screen opened on its Mine tab: the tab's view, after its replies arrived. */
    static View mine() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tab", 3)).setup().get();
        TestApp.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyFragment) return f.getView();
        }
        return null;
    }

    static View row(Activity a, int listId, int i) {
        return row(a.getWindow().getDecorView(), listId, i);
    }

    /** Row i of a list, laid out as on a screen. */
    static View row(View root, int listId, int i) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The screen closed with a result: the host hands it to the screen that asked for it. */
    static void result(Activity from, Activity to) throws InterruptedException {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestApp.settle();
    }

    /** Confirms the dialog on top (TipsDialog). */
    static void confirm() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.settle();
    }

    /** The user lets the app use storage, picks a picture in the gallery and crops it: the picker's and cropper's part. */
    static void pickPicture(Activity a, int id) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, id);
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = next();
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestApp.settle();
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
