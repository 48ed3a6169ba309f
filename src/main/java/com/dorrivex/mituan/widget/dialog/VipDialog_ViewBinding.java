/*
 * Connects the six view fields that VipDialog uses in initialize and onClick to views in the
 * inflated layout, and releases them in unbind. Each lookup fails with an exception naming the
 * field when the id is missing or the view has another type, so the layout must contain all six.
 * unbind clears every field and the target reference, and a second call throws
 * IllegalStateException.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.banner.Banner;
import com.dorrivex.mituan.R;

public class VipDialog_ViewBinding implements Unbinder {
  private VipDialog target;

  public VipDialog_ViewBinding(VipDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.cbRenew = Utils.findRequiredViewAsType(source, R.id.cb_renew, "field 'cbRenew'", CheckBox.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    VipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.cbRenew = null;
    target.tvNotice = null;
    target.llWechat = null;
    target.llAlipay = null;
    target.mBanner = null;
  }
}
