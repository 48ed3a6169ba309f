/*
 * Assigns the popup's recyclerview field from the source view by id and type and clears it on
 * unbind; no click handling is wired here.
 */
package com.dorrivex.mituan.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class FamliySelectPopulWindow_ViewBinding implements Unbinder {
  private FamliySelectPopulWindow target;

  public FamliySelectPopulWindow_ViewBinding(FamliySelectPopulWindow target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamliySelectPopulWindow target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
