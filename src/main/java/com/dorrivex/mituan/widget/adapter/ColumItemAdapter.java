/*
 * Multi-layout adapter for story and album rows. Each row's layout comes from the bean's own item
 * type unless a forced type was given, in which case every row uses that type. bindStory fills
 * text and images per type and attaches ColumItemClickListner instances, built with this adapter,
 * to the add, play and collect buttons. notifyItemChildClick forwards a child click to the
 * listener stored by setItemChildClickListener, and in mode 2 the list shows at most four rows.
 */
package com.dorrivex.mituan.widget.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.cardview.RelativeCardView;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.event.ColumItemClickListner;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;

public class ColumItemAdapter extends BaseDelegateMultiAdapter<StoryBean, BaseViewHolder> {

    /**
     * -1 means no forcing; any other value becomes the type of every row, so it must match one of
     * the types registered below.
     */
    private int forcedItemType = -1; //强制的样式

    public ColumItemAdapter(List<StoryBean> data) {
        this(-1, data);
    }

    public ColumItemAdapter(int forcedItemType, List<StoryBean> data) {
        super(data);
        this.forcedItemType = forcedItemType;
        setMultiTypeDelegate(new BaseMultiTypeDelegate<StoryBean>() {
            @Override
            public int getItemType(List<? extends StoryBean> data, int position) {
                return itemTypeOf(data.get(position));
            }

            protected int itemTypeOf(StoryBean storyBean) {
                // For example, with forcedItemType 1 every bean binds as an album row, whatever
                // its own type.
                return forcedItemType == -1 ? storyBean.getItemType() : forcedItemType;
            }
        });
        // Type 4 rows get the collect layout but have no case in bindStory, so only the layout's
        // own content shows.
        getMultiTypeDelegate().addItemType(0, R.layout.item_story)
                .addItemType(4, R.layout.layout_album_collect)
                .addItemType(3, R.layout.layout_story_like)
                .addItemType(1, R.layout.item_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryBean item) {
        bindStory(helper, item);
    }

    protected void bindStory(BaseViewHolder helper, StoryBean item) {

        // iv_cover is fetched with getView for every row, so each layout must contain it; the add
        // and play buttons are optional and are checked for null.
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        ImageView iv_add = (ImageView) helper.getViewOrNull(R.id.iv_add_album);
        ImageView iv_play = helper.getViewOrNull(R.id.iv_play_album);
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_story_name, item.getTitle());
                helper.setText(R.id.tv_story_describe, item.getSummary());
                ImageLoadUtils.loadImageWithError(iv_cover, item.getThumb(), R.drawable.story_cover);
                break;
            case 1:
                RelativeCardView iv_cardView = (RelativeCardView) helper.getView(R.id.rl_content);
                // A missing or unparsable bgcolor is caught and logged as an error, and the card
                // keeps its previous colour.
                try {
                    iv_cardView.setCardBackgroundColor(Color.parseColor(item.getBgcolor()));
                } catch (Exception e) {
                    AliyunLogUtils.logMessage(LogLevel.error, EnumLogType.exception, ParamsBuilder.create().put("content", "ConlumItemAdapter Line:67 ColorParseExcepiton").build());
                }
                AppCompatRatingBar rating_bar = (AppCompatRatingBar) helper.getView(R.id.rating_bar);
                // Any rating change, whether from the user or not, only shows a fixed toast; the
                // rating is not stored.
                rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        ToastUtils.show("功能暂未开放，敬请期待");
                    }
                });
                helper.setText(R.id.tv_album_name, item.getTitle());
                helper.setText(R.id.tv_album_describe, item.getSummary());
                ImageLoadUtils.loadImageWithError(iv_cover, item.getThumb(), R.drawable.story_cover);
                ImageView iv_collect = helper.getViewOrNull(R.id.iv_collect_album);
                // The collect button is selected only when like_id is positive.
                iv_collect.setSelected(item.getLike_id() > 0 ? true : false);
                // Each button gets its own listener, which holds this adapter, the holder and the
                // item.
                if (iv_add != null)
                    iv_add.setOnClickListener(new ColumItemClickListner(this, helper, item));
                if (iv_play != null)
                    iv_play.setOnClickListener(new ColumItemClickListner(this, helper, item));
                if (iv_collect != null)
                    iv_collect.setOnClickListener(new ColumItemClickListner(this, helper, item));
                break;
            // Like rows only wire the add and play buttons; no text or image is bound here.
            case 3:
                if (iv_add != null)
                    iv_add.setOnClickListener(new ColumItemClickListner(this, helper, item));
                if (iv_play != null)
                    iv_play.setOnClickListener(new ColumItemClickListner(this, helper, item));
                break;
            default:
        }
    }

    public OnItemChildClickListener itemChildClickListener;

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void setItemChildClickListener(OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    /**
     * Does nothing while no listener is set, so clicks that arrive before
     * setItemChildClickListener is called are dropped.
     */
    public void notifyItemChildClick(View view, int position) {
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    @Override
    public int getItemCount() {
        // Mode 2 caps the count at four: for example, 10 stories show 4 and 3 stories show 3. Any
        // other mode, including the default 0, shows all rows.
        return mode == 2 ? Math.min(4, getData().size()) : super.getItemCount();
    }

    private int mode;

    /**
     * Only stores the mode; the row count changes once the adapter is notified.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
