/*
 * Records the device id and type on the shared DeviceManager singleton before it creates and shows
 * the device control dialog, then returns that dialog to the caller.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import androidx.fragment.app.FragmentManager;

import com.dorrivex.mituan.device.DeviceManager;

public class DeviceControlDialogLauncher {
    public static DeviceControlDialog show(FragmentManager fm, String deviceId, int deviceType) {
        DeviceManager.getInstance().setCurrentListId(deviceId);
        DeviceManager.getInstance().setListType(deviceType);
        DeviceControlDialog dialog = DeviceControlDialog.newInstance();
        dialog.show(fm);
        return dialog;
    }
}
