/*
 * Declares the display contract for the device Wi-Fi networking screen.
 */
package com.dorrivex.mituan.ui.device.network;

import com.dorrivex.baselibrary.base.IBaseDisplay;

interface DeviceNetworkView extends IBaseDisplay {

}
