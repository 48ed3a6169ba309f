/*
 * Declares the presenter contract for the device Wi-Fi networking screen.
 */
package com.dorrivex.mituan.ui.device.network;

import com.dorrivex.baselibrary.base.IBasePresenter;

interface DeviceNetworkPresenterContract extends IBasePresenter {

}
