/*
 * Keeps one process-wide Bluetooth LE link to a pen in a singleton. init or connect(Context) must
 * first store the application context, since connect, openSetting and broadcast do nothing while
 * it is null. After connect, the GATT callback marks the link connected, starts service discovery,
 * then picks the write characteristic and turns on notifications before broadcasting that services
 * are ready. Only after that step do writes reach the pen; earlier ones are logged and dropped.
 * The gatt, address, connected and writeCharacteristic fields are changed both by the public
 * methods and by the GATT callback.
 */
package com.dorrivex.mituan.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorrivex.baselibrary.util.Logger2;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Bluetooth LE link to the pen. The pen speaks text: it sends lines such as "ble_connected",
 * "mac:AA:BB:CC:DD:EE:FF", "connecting", "wifi:success" or "wifi:fail" on its notify
 * characteristic and takes commands ("WIFI:ssid,password;", "+TARGET:...;") on its write
 * characteristic. GATT events are broadcast to the screens as the com.example.bluetooth.le
 * actions, a received text under EXTRA_DATA.
 */
public class BleManager {

    /**
     * getIntentFilter registers all four actions, so a receiver built from it gets every event
     * this class broadcasts.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    private static final String TAG = "BleManager";
    /**
     * Standard Client Characteristic Configuration descriptor; writing it is what asks the pen to
     * send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Application context, or null until init or connect(Context) sets it.
     */
    private Context context;
    private BluetoothActions actions;
    /**
     * Kept because stopLeScan needs the same callback object that started the scan.
     */
    private BluetoothAdapter.LeScanCallback scanCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Text form such as "AA:BB:CC:DD:EE:FF". close does not clear it, so connect(Context) can link
     * to the same pen again.
     */
    private String address;
    /**
     * Set only by the GATT callback on STATE_CONNECTED, not by connect, so it stays false while a
     * connection is still being made.
     */
    private boolean connected;
    /**
     * The Wi-Fi settings last sent to the pen; sending them again makes the pen join that network.
     */
    private byte[] connectCommand = new byte[0];

    private BleManager() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final BleManager instance = new BleManager();
    }

    public static BleManager getInstance() {
        return InstanceHolder.instance;
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        filter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(ACTION_DATA_AVAILABLE);
        return filter;
    }

    public static IntentFilter createIntentFilter() {
        return getIntentFilter();
    }

    public void init(Context context, BluetoothActions actions) {
        // Storing the application context keeps the singleton from holding on to the calling
        // screen.
        this.context = context.getApplicationContext();
        this.actions = actions;
        // The callbacks are told the current adapter state once, right away; later adapter changes
        // do not reach them.
        if (isBluetoothEnabled()) {
            actions.start();
        } else {
            actions.stop();
        }
    }

    private BluetoothAdapter getAdapter() {
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) return manager.getAdapter();
        }
        // Used while no context is stored; it can be null on a device without Bluetooth.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            // enable() only starts switching the adapter on, so isBluetoothEnabled may still be
            // false right after this call.
            adapter.enable();
        }
    }

    /**
     * Opens the system Bluetooth settings.
     */
    public void openSetting() {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startScan(BluetoothAdapter.LeScanCallback callback) {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) return;
        // Stopping first keeps a single scan running and drops the previous callback.
        stopScan();
        scanCallback = callback;
        adapter.startLeScan(callback);
    }

    public void startLeScan(BluetoothAdapter.LeScanCallback callback) {
        startScan(callback);
    }

    public void stopScan() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null && scanCallback != null) {
            adapter.stopLeScan(scanCallback);
        }
        // Cleared even when there is no adapter, so a later stopScan does nothing.
        scanCallback = null;
    }

    /**
     * Connects to the pen with this Bluetooth address; the result arrives as broadcasts.
     */
    public void connect(String address) {
        BluetoothAdapter adapter = getAdapter();
        // For example, connect called before init returns without doing anything, because context
        // is still null.
        if (adapter == null || TextUtils.isEmpty(address) || context == null) return;
        if (gatt != null) {
            // The old link is closed before a new one opens, so only one GATT client is held at a
            // time.
            gatt.close();
            gatt = null;
        }
        this.address = address;
        connected = false;
        // Cleared so that write drops data until services are discovered on the new link.
        writeCharacteristic = null;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect false makes a direct connection attempt instead of waiting for the pen to
        // appear.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * Connects again to the pen used last, if there is one.
     */
    public void connect(Context context) {
        if (this.context == null) this.context = context.getApplicationContext();
        // Nothing happens while a link is up or when no pen address was ever given.
        if (!connected && !TextUtils.isEmpty(address)) {
            connect(address);
        }
    }

    public void reconnect(byte[] address) {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || address == null || address.length != 6) return;
        // getRemoteDevice formats the 6 bytes as upper-case text, e.g.
        // {0xAA,0xBB,0xCC,0xDD,0xEE,0x01} becomes "AA:BB:CC:DD:EE:01", the reverse of getAddress.
        connect(adapter.getRemoteDevice(address).getAddress());
    }

    public void disconnect(Context context) {
        if (gatt != null) {
            // Keeps the gatt object; the callback later broadcasts ACTION_GATT_DISCONNECTED. close
            // is what releases it.
            gatt.disconnect();
        }
    }

    public void close(Context context) {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
        writeCharacteristic = null;
    }

    /**
     * Ends scanning and the link, and forgets the screen's callbacks.
     */
    public void release(Context context) {
        stopScan();
        close(context);
        if (actions != null) {
            actions.stop();
            actions = null;
        }
    }

    /**
     * Whether the phone's Bluetooth can reach a pen (its caller, the Wi-Fi settings screen, runs
     * before any pen is connected and offers the Bluetooth settings when this is false).
     */
    public boolean isConnected() {
        return isBluetoothEnabled();
    }

    /**
     * The connected pen's Bluetooth address as its 6 bytes, or null.
     */
    public byte[] getAddress() {
        if (TextUtils.isEmpty(address)) return null;
        String[] parts = address.split(":");
        if (parts.length != 6) return null;
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            // Each part is read as hex and cast, e.g. "AA" gives 170, which is stored as the byte
            // -86.
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    /**
     * The pen's name as it advertises itself, else its address.
     */
    public String getConnectedDevice() {
        // Before any connect and after close, gatt is null, so the result is the remembered
        // address, which may itself be null.
        if (gatt == null) return address;
        String name = gatt.getDevice().getName();
        return TextUtils.isEmpty(name) ? address : name;
    }

    /**
     * The pen's Bluetooth address, registered with the server as bt_mac.
     */
    public String getKey() {
        return address;
    }

    public byte[] getConnectCommand() {
        return connectCommand;
    }

    public void sendConfig(byte[] config) {
        write(config);
    }

    public void write(byte[] data) {
        if (data == null) return;
        // Any command starting with "WIFI:" is remembered before the link is checked, so it is
        // kept even when it cannot be sent now. The array itself is stored, not copied.
        if (new String(data, UTF8).startsWith("WIFI:")) {
            connectCommand = data;
        }
        // True between connect and service discovery too, because writeCharacteristic is only set
        // once services are found.
        if (gatt == null || writeCharacteristic == null) {
            Logger2.log(TAG, "write without a connected pen");
            return;
        }
        writeCharacteristic.setValue(data);
        gatt.writeCharacteristic(writeCharacteristic);
    }

    private void broadcast(String action, String data) {
        if (context == null) return;
        Intent intent = new Intent(action);
        // Limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        if (data != null) intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }

    /**
     * The pen's own service: the first one that is not the standard GAP/GATT service, with a
     * characteristic to write to and one that notifies.
     */
    private void setUpCharacteristics(BluetoothGatt gatt) {
        for (BluetoothGattService service : gatt.getServices()) {
            String uuid = service.getUuid().toString();
            // Skips the GAP (0x1800) and GATT (0x1801) services by UUID prefix.
            // writeCharacteristic keeps the first writable characteristic across the remaining
            // services, while notifications are turned on for every notifying one.
            if (uuid.startsWith("00001800") || uuid.startsWith("00001801")) continue;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    writeCharacteristic = c;
                }
                if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    // This only enables delivery on the phone's side; the descriptor write below
                    // asks the pen to send.
                    gatt.setCharacteristicNotification(c, true);
                    BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                }
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                broadcast(ACTION_GATT_CONNECTED, null);
                // Service discovery starts here, and ACTION_GATT_SERVICES_DISCOVERED follows in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                broadcast(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure nothing is broadcast and writeCharacteristic stays null, so writes keep
            // being dropped.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setUpCharacteristics(gatt);
                broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Read results go out under the same action as notifications, so receivers cannot
                // tell the two apart.
                broadcast(ACTION_DATA_AVAILABLE, new String(characteristic.getValue(), UTF8));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification is decoded as UTF-8 text, e.g. "wifi:success", and broadcast under
            // EXTRA_DATA.
            broadcast(ACTION_DATA_AVAILABLE, new String(characteristic.getValue(), UTF8));
        }
    };
}
