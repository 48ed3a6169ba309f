/*
 * Binds a FamilyDialog to its layout: it fills the name field and routes clicks on the delete,
 * close and confirm views to the dialog's onClick. Each of those views is kept so unbind can
 * detach its listener. Unbind clears the field and the three listeners and may run only once.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;

public class FamilyDialog_ViewBinding implements Unbinder {
  private FamilyDialog target;

  /**
   * Held only so unbind can remove the listener; the other two view fields serve the same purpose.
   */
  private View viewBtnDeleteChild;

  private View viewIvClose;

  private View viewTvConfirm;

  public FamilyDialog_ViewBinding(FamilyDialog target, View source) {
    this.target = target;

    View view;
    target.et_famliyname = Utils.findRequiredViewAsType(source, R.id.et_famliyname, "field 'et_famliyname'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_child, "method 'onClick'");
    viewBtnDeleteChild = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // does not run onClick twice and post two FamilyEvents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_famliyname = null;

    // Removing the listeners before nulling the references stops later clicks from reaching a
    // dialog whose fields are already null.
    viewBtnDeleteChild.setOnClickListener(null);
    viewBtnDeleteChild = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
