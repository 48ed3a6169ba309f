/*
 * Receives a tapped row's parent, view, list element and adapter position.
 */
package com.dorrivex.mituan.ui.adapter.base;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T item, int position);
}
