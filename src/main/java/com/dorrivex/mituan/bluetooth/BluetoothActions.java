package com.dorrivex.mituan.bluetooth;

/**
 * Told by BleManager.init whether Bluetooth LE can be used: start() when the adapter is on,
 * stop() when it is off or the manager is released.
 */
public interface BluetoothActions {

    void start();

    void stop();
}
