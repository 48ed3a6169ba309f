/*
 * Logs a user in through TestApp, then works the user-centre panel on tab 3 of MainActivity and
 * UserSettingActivity built directly. It checks the intents the app starts, toasts, dialogs, and
 * what the stub server and SessionCache end up holding. Most links are checked from the intent
 * alone, because next() returns the intent without opening it. The about, agreement and bind-phone
 * screens are built with open() so that their own controls can be tapped. The settings tests
 * destroy their screen at the end.
 */
package com.dorrivex.mituan.login;

import static com.dorrivex.mituan.login.Screens.next;
import static com.dorrivex.mituan.login.Screens.open;
import static com.dorrivex.mituan.login.Screens.tap;
import static com.dorrivex.mituan.login.Screens.toast;
import static com.dorrivex.mituan.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.user.center.feedback.FeedBackActivity;
import com.dorrivex.mituan.ui.user.center.setting.UserSettingActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The user-centre panel of the Mine tab and the settings screen (no screen of the app opens the latter yet). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void userCentreShowsProfileAboutHelpAndRate() throws Exception {
        TestApp.login("13900000041");
        // A main_tab extra of 3 opens MainActivity straight on the user-centre panel; this is the
        // same extra the log-in flow sends back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("main_tab", 3)).setup().get();
        TestApp.settle();
        // The phone row shows the logged-in number after a fixed label, and the text must match
        // exactly.
        assertEquals("手机号：13900000041", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        tap(main, R.id.tv_praise);
        // Rating opens a market: link for the app's package; it is checked from the intent's data
        // without opening anything.
        assertEquals("market://details?id=com.dorrivex.mituan", next().getData().toString());
        tap(main, R.id.tv_use_help);
        // Help hands the web page screen a data extra, and only the path ending is checked, so the
        // host the address starts with does not matter.
        assertTrue(next().getStringExtra("data").endsWith("/media/help.html"));
        tap(main, R.id.tv_feedback);
        assertEquals(FeedBackActivity.class.getName(), next().getComponent().getClassName());
        tap(main, R.id.tv_about);
        Activity about = open(next());
        tap(about, R.id.tv_update);
        // The update check answers with the already-latest toast.
        assertEquals("已是最新版本！", toast());
        tap(about, R.id.tv_user_protocol);
        Activity agreement = open(next());
        // This extra settle lets the agreement page load before the WebView's last loaded URL is
        // read.
        TestApp.settle();
        WebView page = agreement.findViewById(R.id.mWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/media/agreement.html"));
    }

    @Test
    public void settingsEditNameShareBindPhoneAndLogOut() throws Exception {
        TestApp.login("13900000042");
        ActivityController<UserSettingActivity> screen = Robolectric.buildActivity(UserSettingActivity.class).setup();
        Activity settings = screen.get();
        TestApp.settle();
        // The nickname row starts out with the nickname that SessionCache holds for the logged-in
        // user.
        assertEquals(SessionCache.getUser().getNickname(), ((TextView) settings.findViewById(R.id.tv_nick_name)).getText());
        tap(settings, R.id.iv_edit);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etInput)).setText("Grandpa");
        // The edit dialog, found with getLatestDialog, takes the new name in etInput; tvPositive
        // saves it, and the row must then show it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive));
        assertEquals("Grandpa", ((TextView) settings.findViewById(R.id.tv_nick_name)).getText());
        tap(settings, R.id.tv_share);
        // Share shows an alert dialog, and only its title is checked.
        assertEquals("一起听故事", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        tap(settings, R.id.ivBindPhone);
        Activity bind = open(next());
        type(bind, R.id.et_phone, "13900000043");
        // timerButton asks the server for a code for the number typed first, so et_phone must be
        // set before the tap; lastCode then reads that code back.
        tap(bind, R.id.timerButton);
        type(bind, R.id.et_code, TestApp.server().lastCode("13900000043"));
        tap(bind, R.id.tv_bind);
        // The bind asks for confirmation in a dialog, which is clicked directly and then settled
        // so that the bind reply and its toast arrive.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.settle();
        assertEquals("绑定成功", toast());
        tap(settings, R.id.btn_loginout);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Log-out both opens the log-in screen and clears the cached user.
        assertNull(SessionCache.getUser());
        screen.destroy(); // it listens on EventBus until destroyed
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        TestApp.login("13900000045");
        // Storage write is granted up front, so the avatar tap goes on to the gallery without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UserSettingActivity> screen = Robolectric.buildActivity(UserSettingActivity.class).setup();
        Activity settings = screen.get();
        tap(settings, R.id.iv_head);
        ShadowActivity host = shadowOf(settings); // the gallery and the crop app answer
        // The first result is the gallery picking an image by content URI, which the screen then
        // passes on to a crop request.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = host.getNextStartedActivityForResult().intent;
        // The crop request names its output file in EXTRA_OUTPUT, and an 8x8 PNG is written there
        // as the cropped picture before the crop result is returned.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        // The crop result carries no data; the file written at the output path is what the screen
        // can upload.
        host.receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestApp.settle();
        // After the upload the cached user's head holds a /media/ address, so the new picture
        // reached both the server and SessionCache.
        assertTrue(SessionCache.getUser().getHead().contains("/media/"));
        screen.destroy();
    }
}
