/*
 * Butter Knife binding for BasePhoneDeviceFragment. The constructor finds each of the seven bound
 * view ids in the source view and assigns it to the fragment's matching field;
 * findRequiredViewAsType throws if an id is missing or has a different type. unbind sets those
 * fields to null and drops the target, so calling it a second time throws IllegalStateException.
 */
package com.dorrivex.mituan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.banner.Banner;
import com.dorrivex.mituan.R;

public class BasePhoneDeviceFragment_ViewBinding implements Unbinder {
  private BasePhoneDeviceFragment target;

  /**
   * source is the fragment's inflated root; binding must finish before initEventAndData uses these
   * fields.
   */
  public BasePhoneDeviceFragment_ViewBinding(BasePhoneDeviceFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.rvLatest = Utils.findRequiredViewAsType(source, R.id.rv_latest, "field 'rvLatest'", RecyclerView.class);
    target.rvColumn = Utils.findRequiredViewAsType(source, R.id.rv_column, "field 'rvColumn'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tv_laster_more = Utils.findRequiredViewAsType(source, R.id.tv_laster_more, "field 'tv_laster_more'", TextView.class);
    target.ll_lastnew = Utils.findRequiredViewAsType(source, R.id.ll_lastnew, "field 'll_lastnew'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BasePhoneDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.rvLatest = null;
    target.rvColumn = null;
    target.mScrollView = null;
    target.llTop = null;
    target.tv_laster_more = null;
    target.ll_lastnew = null;
  }
}
