/*
 * Drives Flutter-hosted pages without a Dart engine. Each test opens a DodoroFlutterActivity and
 * then calls dart(), which reads the page's channel field and that channel's handler by
 * reflection. dart() calls the handler with a MethodCall, as the engine would, and sends replies
 * to one list shared across the test. Later assertions pick replies by index, so they assume each
 * earlier call added exactly one entry in call order.
 */
package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.CousePlanDetailActivity;
import com.dorrivex.mituan.ui.flutter.DodoroFlutterActivity;
import com.dorrivex.mituan.ui.flutter.FlutterNavigator;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.google.gson.JsonObject;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Flutter pages' calls reach the app's handlers: today's play list, a course's detail, back to Discover. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPagesTest {

    @Test
    public void todayPlayListLoadsCoursesAndOpensDetail() throws Exception {
        JsonObject family = Goods.family("13900002801");
        Goods.bindAll(family, true);
        String child = family.get("new_child_id").getAsString();
        // Activates subject 1 for the new child directly at the backend, so today's play list has
        // courses to return.
        Goods.call("operating-readingcourse/subject-active", "\"subject_id\":1,\"child_list\":[" + child + "]", SessionCache.getUser());
        Activity main = Goods.main(1);
        // Starts the route the way the app does; Goods.next then builds the DodoroFlutterActivity
        // that was requested.
        FlutterNavigator.startFlutter(main, "https://flutter.app.example/today_play_list");
        DodoroFlutterActivity page = (DodoroFlutterActivity) Goods.next();
        List<Object> replies = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        // The child id is passed as an Integer, the type a Dart int arrives as.
        args.put("child_id", Integer.valueOf(child));
        dart(page, "reloadData", args, replies);
        // Index 0 is the reloadData reply, the first call made on this list.
        assertTrue(String.valueOf(replies.get(0)).contains("\"course_id\":11"));
        args.put("flutter_router", "https://flutter.app.example/courseDetail");
        // The copy is taken before data is put into args, so course holds child_id, flutter_router
        // and course_id 11 but no nested data entry.
        Map<String, Object> course = new HashMap<>(args);
        course.put("course_id", 11);
        args.put("data", course);
        // arg is a JSON string, not a map; the detail screen gets its title and description from
        // it.
        args.put("arg", "{\"course_title\":\"第1天\",\"course_desp\":\"认识动物\"}");
        dart(page, "push_navi", args, replies);
        Activity detail = Goods.next();
        assertEquals(CousePlanDetailActivity.class, detail.getClass());
        assertTrue(TestApp.server().log().contains("operating-readingcourse/course-info"));
        // Here back_navi starts a screen instead of finishing, so the raw intent is read without
        // building it.
        dart(page, "back_navi", args, replies);
        Intent back = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Expects tab 1, the tab the Discover tests open with Goods.main(1); -1 would mean the
        // extra is missing.
        assertEquals(1, back.getIntExtra("main_tab", -1));
    }

    @Test
    public void downloadQueueFromDiscoverStartsAndPausesPackDownload() throws Exception {
        JsonObject family = Goods.family("13900002802");
        Goods.bindAll(family, true);
        String child = family.get("new_child_id").getAsString();
        // The registered pen is what isDeviceOnline is later expected to report as online.
        Goods.call("app/Device/regDevice", "\"child_id\":" + child + ",\"device_mac\":\"AA:BB:CC:00:28:02\"", SessionCache.getUser());
        MainActivity main = Goods.main(1);
        Goods.fragment(main, TabDiscoverFragment.class).getView().findViewById(R.id.iv_right_menu).performClick(); // its download icon
        DodoroFlutterActivity page = (DodoroFlutterActivity) Goods.next();
        assertEquals("https://flutter.app.example/downloadQueue", page.getFlutterRouter());
        List<Object> replies = new ArrayList<>();
        // These arguments are a JSON string while others are maps; dart() passes either one
        // unchanged.
        dart(page, "mtfpDownload", "{\"child_id\":" + child + ",\"mtfp_id\":601}", replies);
        dart(page, "mtfpPauseDownload", "{\"child_id\":" + child + ",\"mtfp_id\":601}", replies);
        Map<String, Object> args = new HashMap<>();
        args.put("child_id", 0);
        dart(page, "reloadData", args, replies);
        // Index 2, because the download and pause calls each added one reply first.
        assertTrue(String.valueOf(replies.get(2)).contains("\"state\":\"paused\""));
        args.put("device", "MTAABBCC002802");
        dart(page, "isDeviceOnline", args, replies);
        // Index 3 is the isDeviceOnline reply.
        assertEquals(true, replies.get(3));
        dart(page, "back_navi", args, replies);
        // Opened from Discover rather than through startFlutter, back_navi finishes the page
        // instead of starting the main screen.
        assertTrue(page.isFinishing());
    }

    /** A call from the Dart page on the page's channel, as the engine hands it over; its replies go to replies. */
    static void dart(DodoroFlutterActivity page, String method, Object args, List<Object> replies) throws Exception {
        // Both fields are read by reflection; setAccessible lets the test read them whatever their
        // declared access.
        Field channel = DodoroFlutterActivity.class.getDeclaredField("channel");
        Field handler = MethodChannel.class.getDeclaredField("handler");
        channel.setAccessible(true);
        handler.setAccessible(true);
        ((MethodChannel.MethodCallHandler) handler.get(channel.get(page))).onMethodCall(new MethodCall(method, args), replies::add);
        // Settles after each call so work started by the handler is done before the test looks at
        // replies or screens.
        TestApp.settle();
    }
}
