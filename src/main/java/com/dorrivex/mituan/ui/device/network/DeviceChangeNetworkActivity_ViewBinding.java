/*
 * Connects DeviceChangeNetworkActivity's seven @BindView fields to the inflated layout and
 * releases them again. Each view is looked up by id and cast in the constructor. unbind clears the
 * target first, so calling it twice throws IllegalStateException, and then nulls every field.
 */
package com.dorrivex.mituan.ui.device.network;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceChangeNetworkActivity_ViewBinding implements Unbinder {
  private DeviceChangeNetworkActivity target;

  public DeviceChangeNetworkActivity_ViewBinding(DeviceChangeNetworkActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different class; the
    // quoted name only appears in that message. tv_wifi_name here is the activity's own label, not
    // the popup view that shares the same id.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.cbPasswordShow = Utils.findRequiredViewAsType(source, R.id.cb_password_show, "field 'cbPasswordShow'", CheckBox.class);
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'etWifiPassword'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnCancal = Utils.findRequiredViewAsType(source, R.id.btn_cancal, "field 'btnCancal'", Button.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceChangeNetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.cbPasswordShow = null;
    target.etWifiPassword = null;
    target.btnNext = null;
    target.btnCancal = null;
    target.rlName = null;
    target.rlPassword = null;
  }
}
