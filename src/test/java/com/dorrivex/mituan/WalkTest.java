package com.dorrivex.mituan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.ui.activity.BabyDetailActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.start.StartActivity;
import com.dorrivex.mituan.ui.user.login.LoginPhoneCodeActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNativeTypeface;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The way in by touch on a phone of 360 x 740 dp, drawn as a device draws: sign-in, the four tabs, a list row and a
 * dialog. Each control touched, and each control a screen shows, has a size, lies on the screen (or in a list or page
 * that scrolls to it) and takes the touch. Each screen is saved as a PNG under target/walk/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi", shadows = WalkTest.NamedFont.class)
public class WalkTest {

    /**
     * App.onCreate loads a font from an asset whose name the first commit hides (it reads ""); Android's font code
     * refuses that name, so here the named font is the default one, as on the device the app was built for.
     */
    @Implements(value = Typeface.class, minSdk = 26, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class NamedFont extends ShadowNativeTypeface {
        @Implementation
        protected static Typeface createFromAsset(AssetManager assets, String path) {
            return Typeface.DEFAULT;
        }
    }

    @Test
    public void signInTabsListAndDialogByTouch() throws Exception {
        TestApp.bindPen("13900002201", "0A:0B:0C:0D:0F:01"); // a user with a family, a baby and a pen
        SessionCache.clearUserData();
        SpUtils.putInternal("first", false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = next();
        touch(login, R.id.tv_phone_login);
        Activity phone = next();
        ((TextView) phone.findViewById(R.id.et_phone)).setText("13900002201");
        touch(phone, R.id.tv_next);
        LoginPhoneCodeActivity code = next();
        ((TextView) code.findViewById(R.id.et_phone_code)).setText(TestApp.server().lastCode("13900002201"));
        touch(code, R.id.tv_phone_login);
        MainActivity main = next();

        CommonTabLayout tabs = main.findViewById(R.id.mTabLayout);
        for (int tab : new int[] {1, 2, 3, 0}) {
            touch(main, main.getWindow().getDecorView(), ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
            assertEquals(tab, tabs.getCurrentTab());
            check(main.getWindow().getDecorView(), "main" + tab);
        }

        RecyclerView homeTabs = main.findViewById(R.id.recyclerview_tab); // the pen's tab: its page, then its sheet
        touch(main, main.getWindow().getDecorView(), homeTabs.findViewHolderForAdapterPosition(1).itemView);
        touch(main, main.getWindow().getDecorView(), homeTabs.findViewHolderForAdapterPosition(1).itemView);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        check(sheet, "pen_sheet");
        RecyclerView settings = sheet.findViewById(R.id.recyclerview);
        touch(main, sheet, settings.findViewHolderForAdapterPosition(0).itemView);
        View volume = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        check(volume, "pen_volume");
        assertTrue(volume.findViewById(R.id.mSeekBar).isShown());

        ShadowDialog.reset();
        touch(main, main.getWindow().getDecorView(), ((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        RecyclerView babies = main.findViewById(R.id.recyclerview_child);
        touch(main, main.getWindow().getDecorView(), babies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_baby));
        assertTrue(next() instanceof BabyDetailActivity);
    }

    /** Opens the screen the app asked for last, as the host does, and checks it once its replies are in. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next() throws Exception {
        TestApp.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.settle();
        check(activity.getWindow().getDecorView(), type.getSimpleName());
        return activity;
    }

    private static void touch(Activity activity, int id) throws InterruptedException {
        touch(activity, activity.getWindow().getDecorView(), activity.findViewById(id));
    }

    /** A finger down and up on the middle of the part of a control that shows, in the window of root. */
    private static void touch(Activity activity, View root, View control) throws InterruptedException {
        Rect shown = new Rect();
        assertTrue(activity.getClass().getSimpleName() + ": " + name(control) + " is not on the screen",
                control.getWidth() > 0 && control.getHeight() > 0 && control.getGlobalVisibleRect(shown));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        TestApp.settle();
    }

    /** Every control the screen shows has a size and lies on it, or in a list or page that scrolls to it. */
    private static void check(View root, String screen) throws Exception {
        save(root, screen);
        check(root, root, screen);
    }

    private static void check(View root, View view, String screen) {
        if (view.getVisibility() != View.VISIBLE) return;
        Rect shown = new Rect();
        boolean onScreen = view.getGlobalVisibleRect(shown);
        if (view.getParent() instanceof ViewPager && !onScreen) return; // a page of a pager that is not showing
        if (view.hasOnClickListeners()) {
            assertTrue(screen + ": " + name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(screen + ": " + name(view) + " is off the screen",
                    scrolls(view) || onScreen && shown.right <= root.getWidth() && shown.bottom <= root.getHeight());
        }
        if (view instanceof ViewGroup && (onScreen || scrolls(view))) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(root, ((ViewGroup) view).getChildAt(i), screen);
        }
    }

    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof RecyclerView || p instanceof AbsListView) return true;
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
    }

    private static void save(View root, String screen) throws Exception {
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/walk");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
