/*
 * Supplies each position's header text, null meaning none, and header view.
 */
package com.dorrivex.mituan.widget.snap;

import android.view.View;

public interface StickyHeaderProvider {
    String getHeaderText(int position);

    View getHeaderView(int headerPosition);
}
