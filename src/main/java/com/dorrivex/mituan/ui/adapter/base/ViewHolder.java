/*
 * Row holder that caches child views by id and offers chainable setters for text, background color
 * and click listeners. The adapter creates it through create, which inflates the layout when no
 * root view is given and otherwise reuses the holder stored in the root view's tag. Child clicks
 * registered with addChildClickListener are forwarded to the adapter's child-click listener.
 */
package com.dorrivex.mituan.ui.adapter.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private BaseRecyclerAdapter adapter;
    private View rootView;
    /**
     * Cache from view id to the found view. A lookup that finds nothing stores null, so that id is
     * searched again on the next call.
     */
    private SparseArray<View> views;
    /**
     * Layout id the holder was inflated from.
     */
    private int viewType;
    private int position;


    public ViewHolder(Context context, BaseRecyclerAdapter _adapter, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        this.position = position;
        adapter = _adapter;
        views = new SparseArray<View>();
        // Stores the holder in the root view's tag so that create can recover it from a reused
        // root view.
        rootView.setTag(this);
    }

    public static ViewHolder create(Context context, BaseRecyclerAdapter _adapter, View rootView, ViewGroup parent, int layoutId, int position) {
        if (null == rootView) {
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(context, _adapter, rootView, parent, position);
            holder.viewType = layoutId;
            return holder;
        } else {
            // Expects the tag set by the constructor; only the position is refreshed.
            ViewHolder holder = (ViewHolder) rootView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public ViewHolder addChildClickListener(int viewId) {
        View view = findView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter's listener at click time, so a listener set after binding
                    // still gets the event. The position passed is the layout position, not the
                    // adapter position used for row clicks.
                    if (null != adapter.getOnItemChildClickListener())
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getLayoutPosition());
                }
            });
        }
        return this;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (null == view) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // Null or empty text is shown as an empty string.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        TextView tx = findView(viewId);
        tx.setText(text);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, @ColorInt int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setChildClickListener(int viewId, View.OnClickListener clickListener) {
        findView(viewId).setOnClickListener(clickListener);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
