/*
 * Base detail adapter that forwards each bind to convertAlbum, an empty hook for subclasses; the
 * layout id passed up is 0.
 */
package com.dorrivex.mituan.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.mituan.bean.AlbumBean;

/**
 * 专辑详情
 */
public class AlbumDetailAdapter extends BaseQuickAdapter<AlbumBean, AlbumViewHolder> {
    @Override
    protected void convert(AlbumViewHolder helper, AlbumBean item) {
        convertAlbum(helper, item);
    }

    protected void convertAlbum(AlbumViewHolder helper, AlbumBean item) {
    }

    protected AlbumDetailAdapter() {
        super(0);
    }
}
