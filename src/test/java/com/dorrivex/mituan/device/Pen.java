package com.dorrivex.mituan.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The pen's part (it is not rebuilt): it advertises over BLE, takes the GATT connection, answers
 * in text on its notify characteristic, and its coming online reaches the phone as a cloud push.
 * Also the host's part: opening the screens the app asks for, and ending the ones it finished.
 */
final class Pen {
    static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final BluetoothGattCharacteristic PIPE = new BluetoothGattCharacteristic(
            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Pen() {
    }

    /** Bluetooth on and the location permissions granted, as the user does when asked. */
    static void phoneReady() {
        open.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    static BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
    }

    /** The pen advertises under its name to every running LE scan. */
    static void advertise(String name) throws InterruptedException {
        shadowOf(device()).setName(name);
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            cb.onLeScan(device(), -50, new byte[0]);
        }
        TestApp.settle();
    }

    static BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(device()).getBluetoothGatts();
        return gatts.get(gatts.size() - 1);
    }

    /** The pen takes the GATT connection the app opened and offers its service. */
    static void accept() throws InterruptedException {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), 0);
        service.addCharacteristic(PIPE);
        shadowOf(gatt()).addDiscoverableService(service);
        shadowOf(gatt()).notifyConnection(MAC);
        TestApp.settle();
    }

    /** A line the pen sends on its notify characteristic. */
    static void say(String text) {
        PIPE.setValue(text.getBytes());
        shadowOf(gatt()).getGattCallback().onCharacteristicChanged(gatt(), PIPE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next command the app writes to the pen that starts so (the pen reads each as it comes). */
    static String hear(String prefix) throws InterruptedException {
        String heard = "";
        for (int i = 0; i < 300 && !heard.startsWith(prefix); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            byte[] b = shadowOf(gatt()).getLatestWrittenBytes();
            heard = b == null ? "" : new String(b);
        }
        return heard;
    }

    /** A cloud notice about the pen named so (act 147 online, 144 offline, 137 firmware progress), pushed to the phone's LinkKit listeners. */
    @SuppressWarnings("unchecked")
    static void notice(int act, String deviceName, String moreFields) throws Exception {
        Field f = LinkKit.class.getDeclaredField("pushListeners");
        f.setAccessible(true);
        AMessage m = new AMessage();
        m.data = ("{\"act\":\"" + act + "\",\"from\":\"" + deviceName + "\"" + moreFields + "}").getBytes();
        for (IConnectNotifyListener l : (List<IConnectNotifyListener>) f.get(LinkKit.getInstance())) {
            l.onNotify("/user/get", "", m);
        }
        TestApp.settle();
    }

    /** A logged-in user whose baby's pen (bound at the server) is on line, on the Home tab. */
    static MainActivity homeWithPen(String phone, String mac) throws Exception {
        TestApp.bindPen(phone, mac);
        phoneReady();
        SpUtils.putInternal("first", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        return main;
    }

    /** Taps row pos of a list (the row itself, or a view in it when id != 0). */
    static void tapRow(RecyclerView list, int pos, int id) throws InterruptedException {
        View row = row(list, pos);
        (id == 0 ? row : row.findViewById(id)).performClick();
        TestApp.settle();
    }

    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Opens the screen the app asked for last, after ending the screens it finished. */
    static Activity next() throws Exception {
        endFinished();
        TestApp.settle();
        endFinished();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<?> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        open.add(c);
        TestApp.settle();
        return (Activity) c.get();
    }

    /** Ends the screens that finished, as the host does (their timers and receivers go with them). */
    private static void endFinished() {
        for (ActivityController<?> c : new ArrayList<>(open)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                open.remove(c);
            }
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        TestApp.settle();
    }
}
