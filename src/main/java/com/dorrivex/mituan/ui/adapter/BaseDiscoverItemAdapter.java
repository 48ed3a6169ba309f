/*
 * Base for the nested adapters inside the discover sections. It adds a plain position field that
 * DiscoverAdapter sets to the outer section row index before attaching the adapter to that row's
 * RecyclerView.
 */
package com.dorrivex.mituan.ui.adapter;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.mituan.bean.DiscoverItemBean;

import java.util.List;

public abstract class BaseDiscoverItemAdapter<T extends DiscoverItemBean> extends BaseRVAdapter<T> {

    /**
     * Holds the outer section index. It stays 0 until setPosition is called.
     */
    protected int position;

    public BaseDiscoverItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseDiscoverItemAdapter(List<T> data) {
        super(data);
    }

    public BaseDiscoverItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
