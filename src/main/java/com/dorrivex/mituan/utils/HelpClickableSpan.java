/*
 * Starts DeviceHelpActivity with no extras from the activity it holds when the text is tapped.
 */
package com.dorrivex.mituan.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrivex.mituan.ui.device.help.DeviceHelpActivity;

/**
 * "Get help" link text: opens the device help screen.
 */
public class HelpClickableSpan extends ClickableSpan {

    /**
     * The span keeps the activity alive for as long as the text carrying it lives.
     */
    private final Activity activity;

    public HelpClickableSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, DeviceHelpActivity.class));
    }
}
