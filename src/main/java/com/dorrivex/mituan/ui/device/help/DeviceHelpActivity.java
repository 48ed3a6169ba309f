/*
 * Shows the device help layout as a static screen; initialize does no setup, not even the status
 * bar mode.
 */
package com.dorrivex.mituan.ui.device.help;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;

public class DeviceHelpActivity extends BaseAppActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_help;
    }

    @Override
    protected void initialize() {

    }
}
