/*
 * Binds a numbered track list: convert casts each item to StoryBean and bindStory writes the
 * 1-based index, title, formatted length and VIP mark, with iv_play registered for child clicks.
 */
package com.dorrivex.mituan.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.TimeFormatter;
import com.dorrivex.mituan.bean.StoryBean;

import java.util.List;

public class StoryListAdapter extends BaseQuickAdapter {

    public StoryListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.iv_play);
    }

    protected void bindStory(BaseViewHolder holder, StoryBean story) {
        if (story != null) {
            // Index is the holder position plus one, so the first row reads "1".
            holder.setText(R.id.tv_id, "" + (holder.getPosition() + 1));
            holder.setText(R.id.tv_name, story.getTitle());
            // Length is scaled by 1000 before formatting.
            holder.setText(R.id.tv_length, TimeFormatter.formatDuration(story.getLength() * 1000).toString());
            // Any positive vip shows the mark.
            holder.setVisible(R.id.tv_vip, story.getVip() > 0);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStory(helper, (StoryBean) item);
    }

}
