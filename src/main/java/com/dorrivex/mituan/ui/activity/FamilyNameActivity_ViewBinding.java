/*
 * Injects the name field and the finish button into FamilyNameActivity and sends finish taps to
 * its onClick with a debouncing listener. unbind may be used only once: it nulls both injected
 * fields and detaches the listener, and a second call throws.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class FamilyNameActivity_ViewBinding implements Unbinder {
  private FamilyNameActivity target;

  private View finishView;

  public FamilyNameActivity_ViewBinding(FamilyNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_family_name = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'et_family_name'", EditText.class);
    // findRequiredView throws when the id is absent, and castView throws if the view is not a
    // TextView. Binding therefore fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_family_name = null;
    target.tv_finish = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
