/*
 * Binds StoryBean rows, optionally capped to the first maxCount items. getItemCount limits how
 * many rows the list shows while the data list stays whole. convert passes each item to bindStory,
 * which chooses duration or summary text, play button, divider inset and cover width from the
 * story type. Every constructor registers iv_play as a child click view.
 */
package com.dorrivex.mituan.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.TimeFormatter;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;

public class StoryAdapter extends BaseQuickAdapter<StoryBean, BaseViewHolder> {

    // -1 means no limit on the number of shown items
    private int maxCount = -1;
    private int mLayoutResId;

    public StoryAdapter(int layoutResId) {
        super(layoutResId, null);
        this.mLayoutResId = layoutResId;
        addChildClickViewIds(R.id.iv_play);
    }

    public StoryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.mLayoutResId = layoutResId;
        addChildClickViewIds(R.id.iv_play);
    }

    public StoryAdapter(int layoutResId, List<StoryBean> data, int maxCount) {
        super(layoutResId, data);
        this.mLayoutResId = layoutResId;
        addChildClickViewIds(R.id.iv_play);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives 0; otherwise the smaller of the size and maxCount, where -1
        // means the full size. Example: 10 items with maxCount 3 give 3 rows, and 2 items with
        // maxCount 3 give 2.
        return getData() == null || getData().size() == 0 ? 0 : Math.min(getData().size(), maxCount == -1 ? getData().size() : maxCount);
    }

    protected void bindStory(BaseViewHolder holder, StoryBean story) {
        if (story != null) {
            TextView tvName = holder.getView(R.id.tv_story_name);
            TextView tvDescribe = holder.getView(R.id.tv_story_describe);

            // Both album decoration views are hidden on every bind.
            holder.setGone(R.id.vAlbumSpace, true);
            holder.setGone(R.id.ivAlbumBar, true);
            holder.setText(R.id.tv_story_name, story.getTitle());
            // Type 0 shows the length, scaled by 1000 before formatting, and the play button; any
            // other type shows the summary and hides play.
            if (story.getType() == 0) {
                holder.setText(R.id.tv_story_describe, TimeFormatter.formatDuration(story.getLength() * 1000).toString());
                holder.setVisible(R.id.iv_play, true);
            } else {
                holder.setVisible(R.id.iv_play, false);
                holder.setText(R.id.tv_story_describe, story.getSummary());
            }

            ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
            ImageLoadUtils.loadImageWithError(ivCover, story.getThumb(), R.drawable.album_cover);

            // The divider is optional in the layout. When present, its left inset is 110 dp for
            // type 0 and 20 dp otherwise, with 20 dp on the right. The cast requires a
            // LinearLayout parent.
            View lineView = holder.getViewOrNull(R.id.view_line);
            if (lineView != null) {
                lineView.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) lineView.getLayoutParams()).setMargins(
                        DensityUtils.dp2px(getContext(), story.getType() == 0 ? 110.0F : 20.0F), 0,
                        DensityUtils.dp2px(getContext(), 20.0F), 0);
            }

            // For layouts other than item_story, the cover is 80 dp wide for type 0 and 160 dp
            // otherwise; item_story keeps its XML width.
            if (mLayoutResId != R.layout.item_story) {
                ivCover.getLayoutParams().width = DensityUtils.dp2px(getContext(), story.getType() == 0 ? 80.0F : 160.0F);
            }
            // Any positive vip shows the badge, unlike the exact-1 test in the search adapters.
            holder.setVisible(R.id.iv_vip, story.getVip() > 0);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryBean item) {
        bindStory(helper, item);
    }

}
