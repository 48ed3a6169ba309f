/*
 * Binds album search results: convert casts each item to AlbumBean and hands it to bindAlbum,
 * which fills the title, summary, cover image and VIP badge of the row.
 */
package com.dorrivex.mituan.widget.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class SearchAlbumAdapter extends BaseQuickAdapter {

    protected SearchAlbumAdapter() {
        super(0);
    }

    protected void bindAlbum(BaseViewHolder holder, AlbumBean album) {
        // A null item returns without clearing anything, so a recycled row keeps whatever it
        // showed before.
        if (album != null) {
            holder.setText(R.id.tv_album_name, album.getTitle());
            holder.setText(R.id.tv_album_describe, album.getSummary());

            ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
            // If the thumbnail fails to load, the story_cover drawable is shown instead.
            ImageLoadUtils.loadImageWithError(ivCover, album.getThumb(), R.drawable.story_cover);

            // The badge shows only when vip is exactly 1; 0, 2 or any other value hides it.
            holder.setVisible(R.id.iv_vip, album.getVip() == 1);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Throws ClassCastException if the list holds anything other than AlbumBean.
        bindAlbum(helper, (AlbumBean) item);
    }
}
