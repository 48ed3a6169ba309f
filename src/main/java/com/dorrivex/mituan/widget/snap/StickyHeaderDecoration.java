/*
 * Draws group headers over a list, where consecutive positions sharing the same provider text form
 * a group. getItemOffsets leaves headerHeight pixels above each group's first item. onDrawOver
 * paints each group's header view as a bitmap above its first visible item, holding the topmost
 * header at the top edge and pushing it up as that group's last item leaves. Positions with null
 * text get no header. Instances are made only through Builder, which sets the height on the one
 * decoration it returns.
 */
package com.dorrivex.mituan.widget.snap;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels reserved above each group's first item, and the height every header is laid out and
     * drawn at.
     */
    private int headerHeight = 80;
    private StickyHeaderProvider headerProvider;
    private boolean alignLeft = true;

    private StickyHeaderDecoration(StickyHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    private String getHeaderTextAt(int position) {
        return headerProvider != null ? headerProvider.getHeaderText(position) : null;
    }

    private View getHeaderViewAt(int position) {
        return headerProvider != null ? headerProvider.getHeaderView(position) : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        String text = getHeaderTextAt(position);
        if (text == null) {
            return;
        }

        // Only items whose text differs from the previous position's get the gap; for texts A, A,
        // B, positions 0 and 2 get it.
        if (position == 0) {
            outRect.top = headerHeight;
        } else if (isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int count = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String lastTitle = null;

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            String title = getHeaderTextAt(position);
            // The first visible child with text always draws, so its group's header stays on
            // screen even after that group's first item has scrolled off.
            if (title != null && !TextUtils.equals(title, lastTitle)) {
                int viewBottom = view.getBottom();
                // With headerHeight 80, take a child spanning -40 to 60 whose next item is in
                // another group. Then top = max(80, -40) = 80, and 60 < 80 sets top to 60, so the
                // header is drawn from -20 to 60 and slides up.
                int top = Math.max(headerHeight, view.getTop());
                if (position + 1 < count && !title.equals(getHeaderTextAt(position + 1)) && viewBottom < top) {
                    top = viewBottom;
                }
                View header = getHeaderViewAt(position);

                if (header == null) {
                    // A missing view stops drawing for the whole pass, not just this header.
                    return;
                }
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight));
                header.setDrawingCacheEnabled(true);
                // The header is measured and laid out anew on every draw, then copied to a bitmap
                // through the drawing cache.
                header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                header.layout(0, 0, right, headerHeight);
                header.buildDrawingCache();
                c.drawBitmap(header.getDrawingCache(), left + (alignLeft ? 0 : (right - header.getMeasuredWidth())), top - headerHeight, null);
            }

            // Updated for null titles too, so a titled child after an untitled one draws its
            // header again.
            lastTitle = title;
        }
    }

    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = getHeaderTextAt(pos - 1);
            String groupId = getHeaderTextAt(pos);
            return !TextUtils.equals(prevGroupId, groupId);
        }
    }

    public static class Builder {
        StickyHeaderDecoration decoration;

        private Builder(StickyHeaderProvider headerProvider) {
            this.decoration = new StickyHeaderDecoration(headerProvider);
        }

        public static Builder of(StickyHeaderProvider headerProvider) {
            return new Builder(headerProvider);
        }

        /**
         * Changes the same decoration that build() returns; build() hands back that one instance
         * each time.
         */
        public Builder setHeaderHeight(int headerHeight) {
            decoration.headerHeight = headerHeight;
            return this;
        }

        public StickyHeaderDecoration build() {
            return decoration;
        }
    }
}
