/*
 * Looks up the container, label view and toolbar for RandomLabelFragment by id and writes them
 * into its fields. unbind sets all three fields to null.
 */
package com.dorrivex.mituan.ui.play.label.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.LabelView;

public class RandomLabelFragment_ViewBinding implements Unbinder {
  private RandomLabelFragment target;

  public RandomLabelFragment_ViewBinding(RandomLabelFragment target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", LabelView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RandomLabelFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.labelView = null;
    target.toolbar = null;
  }
}
