/*
 * Renders a column of album sections, each holding a nested story list. createBaseViewHolder makes
 * every row an AlbumViewHolder, and convert casts each item to AlbumBean and passes both to
 * bindAlbum. bindAlbum normalises each story's item type and span size in place, binds the nested
 * list through bindColumns, and sets a click listener that opens a dialog or an activity according
 * to item type. A like or unlike from the dialog writes like_id onto the shared StoryBean and
 * redraws the whole outer adapter.
 */
package com.dorrivex.mituan.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.activity.MyLikesActivity;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.widget.dialog.StoryControlDialog;

import java.util.List;

public class SpecialColumnAdapter extends BaseQuickAdapter {

    public SpecialColumnAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindAlbum(AlbumViewHolder holder, final AlbumBean album) {
        if (album != null) {
            holder.setText(R.id.tv_album_name, album.getTitle());
            holder.setText(R.id.tv_album_describe, album.getSummary());

            View llHeader = holder.getView(R.id.ll_header);

            //布局赋值
            List<StoryBean> long_story_list = album.getStoryList();
            // Rewrites the album's own StoryBean objects, so the nested list and the click handler
            // below see the same values. For example, type 0 with item type 2 becomes item type 0
            // with span 1, and type 1 with item type 2 becomes item type 1 with span 3. Item types
            // 3 and 4 keep their value and get span 3 whatever the type is. Any other type whose
            // item type is not 3 or 4 is left unchanged.
            for (int i = 0; long_story_list != null && i < long_story_list.size(); i++) {
                StoryBean bean = long_story_list.get(i);
                if (bean.getType() == 0 && bean.getItemType() != 3 && bean.getItemType() != 4) {
                    bean.setItemType(0);
                    bean.setSpanSize(1);
                } else if (bean.getType() == 1 || bean.getItemType() == 3 || bean.getItemType() == 4) {
                    if (bean.getItemType() == 4) {
                        bean.setItemType(4);
                    } else if (bean.getItemType() == 3) {
                        bean.setItemType(3);
                    } else
                        bean.setItemType(1);
                    bean.setSpanSize(3);
                }
            }

            // Only the last row shows the header, and its name text is replaced by the fixed
            // string, overriding the title set above.
            if (holder.getLayoutPosition() == getItemCount() - 1) {
                llHeader.setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_album_name)).setText("更多故事");
            } else {
                llHeader.setVisibility(View.GONE);
            }

            holder.bindColumns(R.id.recycler_story, album.getItemType(), long_story_list);
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = DensityUtils.dp2px(getContext(), holder.getLayoutPosition() == getData().size() - 1 ? 80.0F : 0.0F);

            // 子列表条目的点击
            holder.getColumnAdapter().setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final StoryBean bean = album.getStoryList().get(position);
                    // Item type 0 opens the control dialog, and 1 opens album detail with the
                    // tapped cover view. Item type 4 opens MyLikesActivity with mode 1 and type 3
                    // with mode 0; any other type does nothing.
                    if (bean.getItemType() == 0) {
                        StoryControlDialog dialog = StoryControlDialog.newInstance(bean);
                        // getContext() must be a BaseActivity or this cast throws.
                        dialog.show(((BaseActivity) getContext()).getSupportFragmentManager());
                        dialog.setStoryListener(new StoryControlDialog.StoryListener() {
                            @Override
                            public void onStoryUnliked(StoryBean story) {
                                // Writes to the tapped bean, not to the callback's story argument,
                                // then redraws every row, which runs the normalisation loop again.
                                bean.setLike_id(0);
                                SpecialColumnAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void onStoryLiked(StoryBean story) {
                                bean.setLike_id(1);
                                SpecialColumnAdapter.this.notifyDataSetChanged();
                            }
                        });
                    } else if (bean.getItemType() == 1) {
                        AlbumDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), bean.getId(), bean.getBgcolor(), bean.getThumb());
                    } else if (bean.getItemType() == 4) {
                        MyLikesActivity.start(getContext(), bean, 1);
                    } else if (bean.getItemType() == 3) {
                        MyLikesActivity.start(getContext(), bean, 0);
                    }
                }
            });
        }

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Every row gets an AlbumViewHolder, which the cast in convert depends on.
        return new AlbumViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAlbum((AlbumViewHolder) helper, (AlbumBean) item);
    }

}
