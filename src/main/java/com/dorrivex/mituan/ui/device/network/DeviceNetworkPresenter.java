/*
 * Ties BasePresenter to DeviceNetworkView and the contract, adding no members.
 */
package com.dorrivex.mituan.ui.device.network;

import com.dorrivex.baselibrary.base.BasePresenter;

public class DeviceNetworkPresenter extends BasePresenter<DeviceNetworkView> implements DeviceNetworkPresenterContract {
}
