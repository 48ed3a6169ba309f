package com.dorrivex.mituan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.audio.MusicService;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.utils.SessionCache;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/** Test support: the backend stand-in (one per test JVM, the app pointed at it) and a logged-in user. */
public final class TestApp {
    private static StubServer server;
    private static Application testApp;

    private TestApp() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("mituan.server", server.url());
        if (testApp != RuntimeEnvironment.getApplication()) { // Robolectric makes a new Application per test
            testApp = RuntimeEnvironment.getApplication();
            freshProcess();
            hostMusicService();
        }
        return server;
    }

    /**
     * Robolectric keeps one JVM for all tests and never destroys the screens a test opened: each test starts as a
     * new process would, with an event bus that no earlier screen is subscribed to, ButterKnife's click debounce
     * open (its re-enabling message dies with the previous test's looper) and no pen or current family of an earlier
     * test (an earlier user's role in it would decide what this one may do).
     */
    private static void freshProcess() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            DeviceManager.getInstance().release(); // no pen known or chosen yet
            FamilyManager.getInstance().setCurrentFamily(null); // no family loaded yet
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's part for the app's own service: Android creates MusicService and hands its binder to bindService. */
    private static void hostMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
    }

    /** Logs a phone in at the backend, as LoginPhoneCodeActivity does, and keeps the user as it does. */
    public static UserBean login(String phone) throws Exception {
        String base = server().url() + "/platform.service.example/app/Login/";
        post(base + "getLoginCode", "{\"phone\":\"" + phone + "\"}");
        String reply = post(base + "phoneLogin",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone) + "\"}");
        UserBean user = new Gson().fromJson(
                JsonParser.parseString(reply).getAsJsonObject().get("data"), UserBean.class);
        SessionCache.setUser(user);
        return user;
    }

    /** Set-up: a user with a family and a baby whose pen is registered at the server. */
    public static void bindPen(String phone, String mac) throws Exception {
        String token = login(phone).getToken();
        String url = server().url() + "/api.service.example/app/";
        String family = post(url + "Family/familyAdd", "{\"token\":\"" + token + "\",\"child_name\":\"乐乐\"}");
        String child = JsonParser.parseString(family).getAsJsonObject().getAsJsonObject("data").get("new_child_id").getAsString();
        post(url + "Device/regDevice", "{\"token\":\"" + token + "\",\"child_id\":" + child + ",\"device_mac\":\"" + mac + "\"}");
    }

    /** A call to the backend made by the test itself (set-up), answering the reply's text. */
    public static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        }
    }

    /** Lets the main looper run what is due, and waits a little for replies that arrive on OkHttp's threads. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
