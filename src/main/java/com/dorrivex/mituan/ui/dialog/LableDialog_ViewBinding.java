/*
 * Fills the dialog's rootView, recyclerview and randomlayout fields from the inflated view by id
 * and type and nulls them on unbind; no listeners are attached here, because initialize sets its
 * own click handlers.
 */
package com.dorrivex.mituan.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.RandomLayout;
import com.dorrivex.mituan.R;

public class LableDialog_ViewBinding implements Unbinder {
  private LableDialog target;

  public LableDialog_ViewBinding(LableDialog target, View source) {
    this.target = target;

    // Each lookup checks both that the id is present and that the view has the expected class, so
    // a layout change that breaks either fails the binding.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.randomlayout = Utils.findRequiredViewAsType(source, R.id.randomlayout, "field 'randomlayout'", RandomLayout.class);
  }

  @Override
  public void unbind() {
    LableDialog target = this.target;
    // A second unbind throws; otherwise the three fields are cleared so the dialog no longer holds
    // the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.recyclerview = null;
    target.randomlayout = null;
  }
}
