/*
 * Injects the create-family button and the recycler view into FamilyChangeActivity and sends
 * button taps to its onClick through a debouncing listener. unbind may run only once: it nulls
 * both injected fields on the activity and detaches the listener.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class FamilyChangeActivity_ViewBinding implements Unbinder {
  private FamilyChangeActivity target;

  private View createFamilyView;

  public FamilyChangeActivity_ViewBinding(FamilyChangeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_create_family, "field 'tv_create_family' and method 'onClick'");
    target.tv_create_family = Utils.castView(view, R.id.tv_create_family, "field 'tv_create_family'", TextView.class);
    createFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable so its fields can be nulled after the binding's
    // own reference is cleared.
    FamilyChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_family = null;
    target.mRecyclerView = null;

    createFamilyView.setOnClickListener(null);
    createFamilyView = null;
  }
}
