/*
 * Abstract RecyclerView adapter that shows album cards of several kinds. It picks a layout per
 * item from AlbumBean's item type, binds each kind in convertItem, then hands the row to a
 * subclass through bindContent. The play control kind hosts a nested play list whose adapter
 * depends on whether a current device exists, and it animates that panel's height when it opens,
 * closes or loses an entry. In every Glide cover load shown here, both success and failure show
 * fl_play and hide iv_list. The editMode flag and the adapter-wide expanded flag are read at bind
 * time, so changing them takes effect on the next bind.
 */
package com.dorrivex.mituan.widget.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.widget.cardview.FrameCardView;
import com.dorrivex.baselibrary.widget.cardview.RelativeCardView;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.PlaylistBuilder;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.ui.adapter.DeviceStoryAdapter;
import com.dorrivex.mituan.ui.adapter.PlayingStoryAdapter;
import com.dorrivex.mituan.ui.adapter.BasePlayListAdapter;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.GlideHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;

/**
 * Subclasses supply bindContent, which runs after the shared binding of every row, so it can
 * override any view the base has set.
 */
public abstract class BaseAlbumAdapter extends BaseRVAdapter<AlbumBean> {

    protected ObjectAnimator animator;
    /**
     * Given at construction; the play control row passes it to DeviceManager to find the device
     * whose play list is shown, and getAlbumId returns it.
     */
    protected String albumId;
    /**
     * When true, the like and child-song rows show night images and load no cover; setEditMode
     * does not notify, so rows change only on their next bind.
     */
    protected boolean editMode;
    /**
     * Replaced by a new adapter every time a play control row binds; it backs the nested list and
     * is the source of its delete clicks.
     */
    private BasePlayListAdapter playListAdapter;

    public BaseAlbumAdapter(List<AlbumBean> data, String albumId) {
        super(data);
        this.albumId = albumId;
        // Each bean's own getItemType picks the layout, so that value must match one of the types
        // registered below.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<AlbumBean>() {
            @Override
            public int getItemType(List<? extends AlbumBean> data, int position) {
                return itemTypeOf(data.get(position));
            }

            protected int itemTypeOf(AlbumBean albumBean) {
                return albumBean.getItemType();
            }
        });
        // RECENT reuses the collect layout, which lets bindCollect fill both kinds.
        getMultiTypeDelegate().addItemType(AlbumBean.RANDOM, R.layout.item_play_control)
                .addItemType(AlbumBean.SLEEP, R.layout.layout_album_sleep)
                .addItemType(AlbumBean.LIKE, R.layout.layout_album_like)
                .addItemType(AlbumBean.CHILD_SONG, R.layout.layout_album_child_song)
                .addItemType(AlbumBean.COLLECT, R.layout.layout_album_collect)
                .addItemType(AlbumBean.RECENT_NULL, R.layout.layout_album_recentnull)
                .addItemType(AlbumBean.RECENT, R.layout.layout_album_collect);
        addChildClickViewIds(R.id.fl_play, R.id.iv_list, R.id.iv_play, R.id.iv_cover, R.id.iv_next_play, R.id.tv_play_model,
                R.id.iv_expand, R.id.iv_change_mode, R.id.iv_collect);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, AlbumBean bean, int position) {
        convertItem(holder, bean, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * One flag for the whole adapter, not one per item. It records whether the play-list panel was
     * last shown open, and convertItem compares it with the bean's isShowSubList to choose between
     * animating and setting the height directly.
     */
    boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void convertItem(BaseRVHolder holder, AlbumBean item, int position) {
        // Looked up with getViewOrNull because not every layout has these views; the sleep, like
        // and child-song branches dereference them, so those layouts must contain them.
        ImageView iv_cover = holder.getViewOrNull(R.id.iv_cover);
        ImageView iv_list = holder.getViewOrNull(R.id.iv_list);
        ImageView iv_lsit_title = holder.getViewOrNull(R.id.iv_lsit_title);

        // Child clicks (fl_play, iv_list and the once type-specific ids) are registered in the constructor, for every type.

        switch (holder.getItemViewType()) {
            case AlbumBean.RANDOM:
                try {
                    LinearLayout ll_play_list = holder.getView(R.id.ll_play_list);
                    RecyclerView item_play_list = holder.getView(R.id.recyclerview_play_list);
                    // Turns off nested scrolling for the inner list so it does not take part in
                    // the outer list's scrolling.
                    item_play_list.setNestedScrollingEnabled(false);
                    ImageView iv_list2 = holder.getView(R.id.iv_cover);
                    // Tints the cover with black at alpha 0x1a, about 10 percent.
                    iv_list2.setColorFilter(0x1a000000);
                    DeviceManager deviceManager = DeviceManager.getInstance();
                    // With no current device, the list is built from the item alone; otherwise it
                    // is built for the device found by albumId. A fresh adapter is created on
                    // every bind.
                    playListAdapter = deviceManager.hasNoCurrentDevice() ?
                            new PlayingStoryAdapter(mContext, R.layout.item_phone_play_list, PlaylistBuilder.getInstance().buildPlaylist(item))
                            : new DeviceStoryAdapter(mContext, R.layout.item_phone_play_list, PlaylistBuilder.getInstance().buildPlaylistForDevice(item, DeviceManager.getInstance().getDeviceInfo(albumId)));
                    item_play_list.setAdapter(playListAdapter);

                    // These params are shared by the delete listener and all three animators
                    // below. Each update writes the height into them and sets them back on
                    // ll_play_list, because setLayoutParams is what requests a new layout.
                    ViewGroup.LayoutParams layoutParams = ll_play_list.getLayoutParams();
                    playListAdapter.setItemChildClickListener((adapter, view, position1) -> {
                        //如果点击删除
                        if (view.getId() == R.id.iv_delete) {

                            // The target is computed from the play list's item count at click
                            // time. For example, 2 items gives 2*64+70+24 = 222 as the argument to
                            // SmartUtil.dp2px.
                            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.height, SmartUtil.dp2px((float) (adapter.getItemCount() * 64 + 70 + 24)));
                            animator.setDuration(150);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    layoutParams.height = animatedValue;
                                    ll_play_list.setLayoutParams(layoutParams);
                                }
                            });
                            animator.start();
                        }
                    });

                    // If the panel should be open and was closed, it animates from 0 to full
                    // height over 150 ms and records the open state. If it was already open, the
                    // full height is set at once, so a rebind does not replay the animation.
                    if (item.isShowSubList()) {
                        if (item.isShowSubList() != expanded) {
                            expanded = true;
                            // For example, 3 stories gives 3*64+80+24 = 296, and an empty list
                            // gives 104. A null story list throws and is printed by the outer
                            // catch.
                            ValueAnimator animator = ValueAnimator.ofInt(0, SmartUtil.dp2px((float) (item.getStoryList().size() * 64 + 80 + 24)));
                            animator.setDuration(150);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    layoutParams.height = animatedValue;
                                    ll_play_list.setLayoutParams(layoutParams);
                                }
                            });
                            animator.start();
                        } else {
                            layoutParams.height = SmartUtil.dp2px((float) (item.getStoryList().size() * 64 + 80 + 24));
                            ll_play_list.setLayoutParams(layoutParams);
                        }
                    } else {
                        // Collapsing animates only when the panel was last open; when both the
                        // flag and isShowSubList are false, the height is left as it is.
                        if (item.isShowSubList() != expanded) {
                            expanded = false;
                            ValueAnimator animator = ValueAnimator.ofInt(SmartUtil.dp2px((float) (item.getStoryList().size() * 64 + 80 + 24)), 0);
                            animator.setDuration(150);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    layoutParams.height = animatedValue;
                                    ll_play_list.setLayoutParams(layoutParams);
                                }
                            });
                            animator.start();
                        }
                    }

                    // Has its own try, so a missing or unparsable bgcolor only skips the card
                    // colour and the padding below is still applied.
                    try {
                        ((RelativeCardView) holder.getView(R.id.rl_desc)).setCardBackgroundColor(Color.parseColor(item.getBgcolor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Padding is 10 dp on the left and 20 dp on the other three sides.
                    holder.itemView.setPadding(SmartUtil.dp2px(10), SmartUtil.dp2px(20), SmartUtil.dp2px(20), SmartUtil.dp2px(20));
                } catch (Exception e) {
                    // the rest of the play control binding is skipped on error
                    e.printStackTrace();
                }
                break;
            case AlbumBean.SLEEP:
                // Sleep rows only set the title image; title text and colour come from the shared
                // step after the switch.
                iv_lsit_title.setImageResource(R.drawable.ic_random_night);
                break;
            case AlbumBean.LIKE:
                // In edit mode no cover is loaded, and the night colour and images are set
                // instead.
                if (!getEditMode()) {
                    iv_list.setImageResource(R.drawable.button_detail);
                    iv_lsit_title.setImageResource(R.drawable.ic_my_like);
                    iv_cover.setImageResource(R.color.colorDaylight);
                    // The daylight colour is both the placeholder and the error image. Both
                    // callbacks return false, so Glide still puts the result or the error colour
                    // into iv_cover after fl_play is shown and iv_list is hidden.
                    GlideHelper.getAppGlide(App.getAppInstance().getApplicationContext())
                            .load(ImageLoadUtils.buildGlideUrl(item.getThumb()))
                            .error(R.color.colorDaylight)
                            .placeholder(R.color.colorDaylight)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.setVisible(R.id.fl_play, true);
                                    holder.setVisible(R.id.iv_list, false);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    holder.setVisible(R.id.fl_play, true);
                                    holder.setVisible(R.id.iv_list, false);
                                    return false;
                                }
                            })
                            .into(iv_cover);
                } else {
                    iv_list.setImageResource(R.drawable.ic_list_night);
                    iv_lsit_title.setImageResource(R.drawable.ic_my_like_night);
                    iv_cover.setImageResource(R.color.colorNightLight);
                }
                break;
            case AlbumBean.COLLECT:

                // If the colour fails to parse, an error entry is logged and the card keeps its
                // previous background.
                FrameCardView container = holder.getView(R.id.fl_container_card);
                try {
                    container.setCardBackgroundColor(Color.parseColor(item.getBgcolor()));
                } catch (Exception e) {
                    AliyunLogUtils.logMessage(LogLevel.error, EnumLogType.exception, ParamsBuilder.create().put("content", "BaseAlbumAdapter Line:169 ColorParseExcepiton").build());
                }
                bindCollect(holder, item);
                holder.setVisible(R.id.view_stroke, false);
                break;
            case AlbumBean.RECENT:
                FrameCardView container2 = holder.getView(R.id.fl_container_card);
                // Recent cards always use the fixed colour 0xffdee0fe, never the bean's bgcolor.
                container2.setCardBackgroundColor(0xffdee0fe);
                holder.setVisible(R.id.view_stroke, false);
                bindCollect(holder, item);
                break;
            case AlbumBean.CHILD_SONG:
                // Works like the like branch but with child-song images, and it leaves the cover
                // colour to the placeholder instead of setting it first.
                if (!getEditMode()) {
                    iv_list.setImageResource(R.drawable.button_detail);
                    iv_lsit_title.setImageResource(R.drawable.ic_child_song);
                    GlideHelper.getAppGlide(App.getAppInstance().getApplicationContext())
                            .load(ImageLoadUtils.buildGlideUrl(item.getThumb()))
                            .error(R.color.colorDaylight)
                            .placeholder(R.color.colorDaylight)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.setVisible(R.id.fl_play, true);
                                    holder.setVisible(R.id.iv_list, false);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    holder.setVisible(R.id.fl_play, true);
                                    holder.setVisible(R.id.iv_list, false);
                                    return false;
                                }
                            })
                            .into(iv_cover);
                } else {
                    iv_list.setImageResource(R.drawable.ic_list_night);
                    iv_lsit_title.setImageResource(R.drawable.ic_child_song_night);
                    iv_cover.setImageResource(R.color.colorNightLight);
                }
                break;
            default:
                // Types without a case only hide the title. The shared step below sets its text
                // and colour but not its visibility, so it stays hidden.
                holder.setVisible(R.id.tv_title, false);
        }

        // Runs after the switch for every row, so what it sets wins over the switch; the margins
        // are changed on the params object in place.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        // Type 1 rows skip this step and keep their margins and title as they are. For the others
        // the raw type number decides the look: for example, type 4 gives a white title and types
        // 5 and 6 show tv_label.
        if (holder.getItemViewType() != 1) {
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 20), 0, DensityUtils.dp2px(mContext, 20), 0);
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setTextColor(R.id.tv_title, holder.getItemViewType() == 4 ? 0xffffffff : 0xffa59fab);
            holder.setVisible(R.id.tv_label, holder.getItemViewType() == 5 || holder.getItemViewType() == 6);
            holder.setVisible(R.id.iv_list, false);
        }

        // The subclass binding comes last, after all shared views are set.
        bindContent(holder, item, position);
    }

    /**
     * Shared by the collect and recent rows. iv_collect is selected only for a positive
     * collect_id, so an id of 0 or below shows it unselected, and a type 5 row gets a fixed title
     * text.
     */
    private void bindCollect(BaseRVHolder holder, AlbumBean item) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        loadCover(holder, item, iv_cover);
        holder.setVisible(R.id.tv_title, true);
        ImageView iv_collect = holder.getView(R.id.iv_collect);
        if (item.getCollect_id() > 0) {
            iv_collect.setSelected(true);
        } else
            iv_collect.setSelected(false);
        if (holder.getItemViewType() == 5) {
            holder.setText(R.id.tv_title, "最近播放的");
        }
    }

    /**
     * Loads with the album_cover placeholder and no error image. Returning false from both
     * callbacks lets Glide set the image itself after the buttons are toggled.
     */
    private void loadCover(BaseRVHolder holder, AlbumBean item, ImageView iv_cover) {
        GlideHelper.getAppGlide(App.getAppInstance().getApplicationContext())
                .load(ImageLoadUtils.buildGlideUrl(item.getThumb()))
                .placeholder(R.drawable.album_cover)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.setVisible(R.id.fl_play, true);
                        holder.setVisible(R.id.iv_list, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.setVisible(R.id.fl_play, true);
                        holder.setVisible(R.id.iv_list, false);
                        return false;
                    }
                })
                .into(iv_cover);
    }

    /**
     * Called at the end of convertItem for every row, with the same holder, bean and position.
     */
    protected abstract void bindContent(BaseRVHolder holder, AlbumBean item, int position);

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; callers must notify the adapter for visible rows to rebind with it.
     */
    public void setEditMode(boolean boo) {
        editMode = boo;
    }

    public String getAlbumId() {
        return albumId;
    }
}
