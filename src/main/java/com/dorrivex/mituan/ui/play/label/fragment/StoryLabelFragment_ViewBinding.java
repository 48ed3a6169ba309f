/*
 * Binds StoryLabelFragment's single view field by id and sets it to null on unbind. The lookup
 * throws, naming the field, if the id is missing from the layout.
 */
package com.dorrivex.mituan.ui.play.label.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.LabelView;

public class StoryLabelFragment_ViewBinding implements Unbinder {
  private StoryLabelFragment target;

  public StoryLabelFragment_ViewBinding(StoryLabelFragment target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", LabelView.class);
  }

  @Override
  public void unbind() {
    StoryLabelFragment target = this.target;
    // Rejects a repeated unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
  }
}
