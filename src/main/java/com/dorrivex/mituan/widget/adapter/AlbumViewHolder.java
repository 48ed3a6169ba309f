/*
 * Turns a RecyclerView inside an item into a three-span grid of StoryBean cells and keeps the
 * created adapter for later access.
 */
package com.dorrivex.mituan.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.StoryBean;

import java.util.List;

public class AlbumViewHolder extends BaseViewHolder {

    private ColumItemAdapter columnAdapter;

    public AlbumViewHolder(View view) {
        super(view);
    }

    /**
     * Each call builds a fresh ColumItemAdapter in the given category mode, replaces the grid's
     * adapter and returns this for chaining.
     */
    public AlbumViewHolder bindColumns(int viewId, int category, List<StoryBean> stories) {
        RecyclerView recyclerView = getView(viewId);

        this.columnAdapter = new ColumItemAdapter(stories);
        columnAdapter.setMode(category);
        // 3 columns, vertical orientation
        recyclerView.setLayoutManager(new GridLayoutManager(App.getAppInstance().getApplicationContext(), 3, 1, false));

        columnAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // A story's getSpanSize() is its width out of the 3 spans: 3 fills a row, while 1
                // fits three per row. The lookup reads the same list the adapter holds.
                return stories.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(columnAdapter);
        return this;
    }

    /**
     * Null until bindColumns has run.
     */
    public ColumItemAdapter getColumnAdapter() {
        return columnAdapter;
    }
}
