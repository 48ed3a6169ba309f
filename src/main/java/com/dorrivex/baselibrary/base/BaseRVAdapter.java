/*
 * Adapts BaseQuickAdapter so rows are bound through onBindVH with a data index instead of an
 * adapter position. The row layout can come per view type from a BaseMultiTypeDelegate. When a
 * delegate is set, it picks both each item's type and that type's layout; otherwise the single
 * layout from the constructor is used. mContext is filled from the parent or from the
 * RecyclerView, so subclasses can use it in onBindVH.
 */
package com.dorrivex.baselibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.List;

/**
 * List adapter of the app: each row is a BaseRVHolder bound by onBindVH with its position.
 * Rows use one layout (mLayoutResId), or one per item type when a BaseMultiTypeDelegate is set.
 */
public abstract class BaseRVAdapter<T> extends BaseQuickAdapter<T, BaseRVHolder> {

    protected Context mContext;

    protected int mLayoutResId;

    private BaseMultiTypeDelegate<T> multiTypeDelegate;

    public BaseRVAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        mLayoutResId = layoutResId;
    }

    public BaseRVAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseRVAdapter(List<T> data) {
        // Passes layout id 0, so an adapter made this way needs a delegate set before rows are
        // created.
        this(0, data);
    }

    public abstract void onBindVH(BaseRVHolder holder, T item, int position);

    @Override
    protected void convert(BaseRVHolder holder, T item) {
        // Header rows come before the data, so layout position 3 with one header binds item index
        // 2.
        onBindVH(holder, item, holder.getLayoutPosition() - getHeaderLayoutCount());
    }

    public void setMultiTypeDelegate(BaseMultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    public BaseMultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    @Override
    protected int getDefItemViewType(int position) {
        if (multiTypeDelegate != null) {
            return multiTypeDelegate.getItemType(getData(), position);
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseRVHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (multiTypeDelegate != null) {
            // The layout comes from the type that the delegate returned for this item in
            // getDefItemViewType.
            return createBaseViewHolder(parent, multiTypeDelegate.getLayoutId(viewType));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected BaseRVHolder createBaseViewHolder(View view) {
        // Makes the library create BaseRVHolder rows, as the adapter's holder type requires.
        return new BaseRVHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }
}
