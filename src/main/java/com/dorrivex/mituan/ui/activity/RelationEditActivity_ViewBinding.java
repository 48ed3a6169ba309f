/*
 * Finds RelationEditActivity's list and edit box in the inflated view and assigns them to its
 * fields, then sets those fields back to null on unbind.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class RelationEditActivity_ViewBinding implements Unbinder {
  private RelationEditActivity target;

  public RelationEditActivity_ViewBinding(RelationEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The
    // message string names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.et_relation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'et_relation'", EditText.class);
  }

  @Override
  public void unbind() {
    RelationEditActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.et_relation = null;
  }
}
