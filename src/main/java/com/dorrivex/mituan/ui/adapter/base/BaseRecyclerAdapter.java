/*
 * Generic RecyclerView adapter that inflates one layout for every row, keeps the row objects in a
 * list and hands each bound row to the subclass's convert together with the matching list element.
 * onCreateViewHolder builds a ViewHolder from the layout id, records the parent RecyclerView and
 * wires the row click. onBindViewHolder maps the adapter position to a list index by subtracting
 * getHeaderCount. The data list, the click listeners and the recorded RecyclerView are shared
 * between these steps. ViewHolder reads the child-click listener back when a child view is tapped.
 */
package com.dorrivex.mituan.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Starts as an empty list. setData and the three-argument constructor replace it with the
     * caller's list reference, and the bind, count and click paths all tolerate it being null.
     */
    protected List<T> data = new ArrayList();
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Set only when a holder is created under a RecyclerView parent. removeItemSafely reads it to
     * check layout state, so it is null before the first row is created.
     */
    protected RecyclerView recyclerView;

    private int layoutId;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    /**
     * Fills one row. bean is the list element for the row, or null when the list is null or empty
     * or the position lies past its end.
     */
    abstract public void convert(ViewHolder holder, T bean);

    /**
     * Number of leading positions not backed by list elements. It is 0 here, and an override
     * shifts the position-to-index mapping used by binding, counting and clicks.
     */
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing a null root view makes create inflate a fresh view. The position stays -1 until
        // bindItem records the real one.
        ViewHolder holder = ViewHolder.create(context, this, null, parent, layoutId, -1);
        setRecyclerView(parent);
        bindItemClick(parent, holder, viewType);
        return holder;
    }

    protected void setRecyclerView(ViewGroup parent) {
        if(parent instanceof RecyclerView)
            recyclerView = (RecyclerView) parent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * @see #convert(ViewHolder, Object)
     */
    public void bindItem(ViewHolder holder, int position) {
        holder.setPosition(position);
        // Index is position minus headers, floored at 0. For example, with 1 header and 3 items,
        // position 0 gives index 0, position 2 gives index 1, and position 4 gives 3, which is not
        // below 3, so convert receives null.
        convert(holder, data != null && data.size() > 0 && position - getHeaderCount() < data.size() ? data.get(Math.max(0, position - getHeaderCount())) : null);
    }

    @Override
    public int getItemCount() {
        // With a null or empty list only the header positions count; for example, 2 headers and 5
        // items give 7.
        return data == null || data.size() == 0 ? getHeaderCount() : data.size() + getHeaderCount();
    }

    protected void bindItemClick(final ViewGroup parent, final ViewHolder holder, int viewType) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    int position = getViewHolderPosition(holder);
                    // Index is position minus headers, capped at the last element and floored at
                    // 0. For example, with 3 items and no header, a stale position of 5 yields
                    // item 2, and -1 (no adapter position) yields item 0.
                    T item = data != null && data.size() > 0 ? data.get(Math.max(0, position - getHeaderCount() >= data.size() ? data.size() - 1 : position - getHeaderCount())) : null;
                    itemClickListener.onItemClick(parent, v, item, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected int getViewHolderPosition(RecyclerView.ViewHolder holder) {
        // Position in the adapter's current data, which the row click handler then maps to a list
        // index.
        return holder.getAdapterPosition();
    }

    public void setData(List<T> data) {
        this.data = data;
        // Rebinds every row without item-level animation.
        notifyDataSetChanged();
    }

    /**
     * 若 recyclerview 正处于计算的布局状态时调用可能出错，可用 {@link #removeItemSafely(int)} 代替
     */
    public T removeItem(int position) {
        // A null list or an out-of-range position returns null and sends no notification.
        if (data == null || position < 0 || position >= data.size()) return null;

        T item = null;
        if (null != data) {
            item = data.remove(position);
            notifyItemRemoved(position);
        }
        return item;
    }

    /**
     * 为了避免删除时 recyclerview 正处于计算的布局状态，使用此方法代替 {@link #removeItem(int)}
     */
    public T removeItemSafely(int position) {
        if (data == null || position < 0 || position >= data.size()) return null;

        T item = null;
        if (null != data) {
            item = data.remove(position);

            // When no RecyclerView was recorded or it is mid-layout, the element is still removed
            // but nothing is notified, so the rows refresh only on a later notify call.
            if (recyclerView != null && !recyclerView.isComputingLayout()) {// 如果不是计算的布局状态
                notifyItemRemoved(position);
            }
        }
        return item;
    }

    public List<T> getData() {
        // Never returns null. For a null list it returns a new empty list, so adding to that list
        // does not reach the adapter.
        return data == null ? new ArrayList<T>() : data;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return itemChildClickListener;
    }

    /**
     * ViewHolder.addChildClickListener calls it with the tapped child view and the holder's layout
     * position.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

}
