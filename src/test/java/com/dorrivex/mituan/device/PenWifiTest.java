/*
 * Runs one Robolectric test that gives a bound pen a new network. The test sets up location, a
 * two-network Wi-Fi scan and an offline push for the pen, then walks the screens opened from the
 * settings sheet's change-network dialog via Pen.next. The pen advertises first under a wrong
 * name, which must open no GATT, then under its own. After accepting the connection and sending
 * its MAC, the pen must receive the picked network and password as one write.
 */
package com.dorrivex.mituan.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DeviceControlEnum;
import com.dorrivex.mituan.ui.dialog.ChangeNetworkDialog;
import com.dorrivex.mituan.ui.dialog.devicecontrol.DeviceControlDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

/** A bound pen that lost its network is found again by its BLE name and given a Wi-Fi picked from a scan. */
@RunWith(RobolectricTestRunner.class)
public class PenWifiTest {

    @Test
    public void givesBoundPenAnotherWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "WPA2", -60, 2412),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:02", "WPA2", -50, 2437)));
        DeviceControlDialog sheet = PenControlTest.controls("13900001401", "0A:0B:0C:0D:14:01");
        // Act 144 marks the pen offline, which puts the change-network dialog into the
        // cannot-connect status checked below.
        Pen.notice(144, "MT0A0B0C0D1401", "");
        PenControlTest.control(sheet, DeviceControlEnum.change_network);
        for (Fragment f : sheet.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangeNetworkDialog) {
                assertEquals("无法连接网络", ((TextView) f.getView().findViewById(R.id.tv_status)).getText().toString());
                f.getView().findViewById(R.id.tv_bt).performClick();
            }
        }
        Pen.tap(Pen.next(), R.id.tv_bt);
        Activity wifi = Pen.next();
        Pen.tap(wifi, R.id.iv_list_wifi);
        // Row 1 of the popup's network list has to be Office, since the final write is expected to
        // name Office.
        Pen.tapRow(shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.mRecyclerView), 1, 0);
        Pen.type(wifi, R.id.et_wifi_password, "officepw");
        Pen.tap(wifi, R.id.tv_next);
        Pen.next();
        // Another pen's name: zero GATT connections proves the app connects only to the bound pen.
        Pen.advertise("DODORO_MT0A0B0C0D9999");
        assertEquals(0, shadowOf(Pen.device()).getBluetoothGatts().size());
        Pen.advertise("DODORO_MT0A0B0C0D1401");
        Pen.accept();
        Pen.say("ble_connected");
        Pen.next();
        Pen.say("mac:0A:0B:0C:0D:14:01");
        // Pen.hear polls up to 300 rounds of 10 ms for a write beginning WIFI:.
        assertEquals("WIFI:Office,officepw;", Pen.hear("WIFI:"));
    }
}
