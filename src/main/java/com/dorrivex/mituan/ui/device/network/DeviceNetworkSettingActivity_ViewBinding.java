/*
 * Connects the setting activity to its layout: each required view is found by id and stored in the
 * matching field, and tv_next and iv_list_wifi get a debouncing click listener that forwards to
 * onClick. Those two clickable views are also kept in their own fields so unbind can detach their
 * listeners after nulling the activity's fields. unbind clears target first, so a second call
 * throws IllegalStateException.
 */
package com.dorrivex.mituan.ui.device.network;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceNetworkSettingActivity_ViewBinding implements Unbinder {
  private DeviceNetworkSettingActivity target;

  private View viewIvListWifi;

  private View viewTvNext;

  public DeviceNetworkSettingActivity_ViewBinding(final DeviceNetworkSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", EditText.class);
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'etWifiPassword'", EditText.class);
    // findRequiredView throws if the id is not in the layout; the cast is a separate step so the
    // same view can be both stored in the activity and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    viewTvNext = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap on next does not send the credentials twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_wifi, "field 'iv_list_wifi' and method 'onClick'");
    target.iv_list_wifi = Utils.castView(view, R.id.iv_list_wifi, "field 'iv_list_wifi'", ImageView.class);
    viewIvListWifi = view;
    // Same forwarding for the list icon, which onClick tells apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_password_show = Utils.findRequiredViewAsType(source, R.id.cb_password_show, "field 'cb_password_show'", CheckBox.class);
    target.rl_wifi_name = Utils.findRequiredViewAsType(source, R.id.rl_wifi_name, "field 'rl_wifi_name'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceNetworkSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.etWifiPassword = null;
    target.tv_next = null;
    target.iv_list_wifi = null;
    target.cb_password_show = null;
    target.rl_wifi_name = null;
    target.scrollView = null;
    target.ll_container = null;

    // Listeners are removed so the views no longer reach the activity through these anonymous
    // classes.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvListWifi.setOnClickListener(null);
    viewIvListWifi = null;
  }
}
