/*
 * Scatters labels across the layout as coloured circular tags and animates them in. When a global
 * layout reports a new size, onGlobalLayout splits the area into one column and one row per label.
 * It gives each label a random unused column and row, builds a CircleView tagged with its
 * position, and files it into topViews or bottomViews by which half it sits in. tryLayout then has
 * layoutViews place each half nearest-first, pulling distant tags toward the centre and starting
 * an animation on each. Tapping a tag passes its bean to the LabelClickListener.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.utils.GlideHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class LabelLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private int itemWidth;
    private int itemHeight;
    private int centerX;
    private int centerY;
    /**
     * These fields are static, so all instances share them, and each init replaces them with new
     * objects.
     */
    private static Interpolator decelerateInterpolator;
    private long lastLayoutTime;
    private boolean layoutPending;
    private Random random;
    private List<LabelBean> labels;
    private LabelClickListener clickListener;
    private LinkedList<CircleView> topViews;
    private LinkedList<CircleView> bottomViews;
    private static AlphaAnimation fadeIn;
    private static AlphaAnimation fadeOut;
    private static ScaleAnimation scaleUpOut;
    private static ScaleAnimation scaleDownIn;
    private static ScaleAnimation scaleIn;
    private static ScaleAnimation scaleOut;
    /**
     * Picks the animation in createAnimation: 1 flies in, 2 flies out, 3 grows from the centre and
     * 4 shrinks into it. init sets it to 1.
     */
    private int direction;
    private long duration;

    public LabelLayout(Context context) {
        super(context);
        init();
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        lastLayoutTime = 0;
        duration = 800;
        direction = 1;
        random = new Random();
        labels = new ArrayList(12);
        // onGlobalLayout builds the tags, so nothing appears until the view has been laid out with
        // a non-empty label list.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        decelerateInterpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeOut = new AlphaAnimation(1.0F, 0.0F);
        scaleDownIn = new ScaleAnimation(2.0F, 1.0F, 2.0F, 1.0F);
        scaleUpOut = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F);
        scaleIn = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
        scaleOut = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The incoming list is kept by reference, and only while the current list holds fewer than 12
     * entries. It takes effect at the next onGlobalLayout, which rebuilds only if the size has
     * changed.
     */
    public void setLabelBean(List<LabelBean> beanList) {
        if (labels.size() < 12) {
            labels = beanList;
        }
    }


    private boolean tryLayout() {
        // layoutPending is set just before the call and cleared here, so each onGlobalLayout pass
        // lays out once. removeAllViews drops the tags from any earlier pass.
        if (width > 0 && height > 0 && labels != null && labels.size() > 0 && layoutPending) {
            layoutPending = false;
            lastLayoutTime = System.currentTimeMillis();
            removeAllViews();
            layoutViews(topViews, centerX, centerY, itemHeight);
            layoutViews(bottomViews, centerX, centerY, itemHeight);
            return true;
        }
        return false;
    }

    /**
     * Each view's tag is an int[4]: left, top, text width and vertical distance from centerY.
     * Nearer tags are placed first, so each later tag can be checked against those already placed
     * on its side.
     */
    private void layoutViews(LinkedList<CircleView> views, int centerX, int centerY, int itemH) {
        int size = views.size();
        int voffset;
        sortByDistance(views, size);
        for (int i = 0; i < size; i++) {
            CircleView view = views.get(i);
            int position[] = (int[]) view.getTag();
            voffset = position[1] - centerY;
            int _voffset = Math.abs(voffset);
            for (int j = i - 1; j >= 0; j--) {
                CircleView vv = views.get(j);
                int preData[] = (int[]) vv.getTag();
                int left = preData[0];
                int right = left + preData[2];
                // A positive product means both tags are on the same side of the centre. If their
                // spans also overlap, a gap larger than a row replaces the distance to the centre,
                // and a smaller gap cancels the pull.
                if ((preData[1] - centerY) * voffset > 0 && overlaps(left, right, position[0], position[0] + position[2])) {
                    int d = Math.abs(position[1] - preData[1]);
                    if (d > itemH) {
                        _voffset = d;
                    } else if (_voffset > 0) {
                        _voffset = 0;
                    }
                    break;
                }
            }
            // Example: with itemH 200, a tag 650 above the centre and nothing overlapping gives
            // flatVoffset 450. It moves down by 225 to 449 pixels, and dividing by the sign of
            // voffset keeps the move pointed at the centre. The distance is then updated and the
            // placed prefix re-sorted.
            if (_voffset > itemH) {
                int flatVoffset = _voffset - itemH;
                int signedVoffset = Math.max(random.nextInt(flatVoffset), flatVoffset >> 1) * voffset / Math.abs(voffset);
                position[1] -= signedVoffset;
                position[3] = Math.abs(position[1] - centerY);
                sortByDistance(views, i + 1);
            }

            // -2 is WRAP_CONTENT, and only the top-left margins position the tag.
            LayoutParams layoutParams = new LayoutParams(-2, -2);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.leftMargin = position[0];
            layoutParams.topMargin = position[1];
            addView(view, layoutParams);
            view.startAnimation(createAnimation(position, centerX, centerY, direction));
        }

    }


    public AnimationSet createAnimation(int[] position, int centerX, int centerY, int direction) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(decelerateInterpolator);
        if (direction == 1) {
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(scaleDownIn);
            // Example: left 100, width 60 and centerX 300 make the tag start (100 + 30 − 300) × 2
            // = −340 pixels away horizontally, at twice its size and transparent, then slide into
            // place.
            animationSet.addAnimation(new TranslateAnimation((float) ((position[0] + (position[2] >> 1) - centerX) << 1), 0.0F, (float) ((position[1] - centerY) << 1), 0.0F));
        } else if (direction == 2) {
            animationSet.addAnimation(fadeOut);
            animationSet.addAnimation(scaleUpOut);
            animationSet.addAnimation(new TranslateAnimation(0.0F, (float) ((position[0] + (position[2] >> 1) - centerX) << 1), 0.0F, (float) ((position[1] - centerY) << 1)));
        } else if (direction == 4) {
            animationSet.addAnimation(fadeOut);
            animationSet.addAnimation(scaleOut);
            // Moves the tag's top-left corner onto the centre while it shrinks and fades.
            animationSet.addAnimation(new TranslateAnimation(0.0F, (float) (-position[0] + centerX), 0.0F, (float) (-position[1] + centerY)));
        } else if (direction == 3) {
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(scaleIn);
            animationSet.addAnimation(new TranslateAnimation((float) (-position[0] + centerX), 0.0F, (float) (-position[1] + centerY), 0.0F));
        }

        animationSet.setDuration(duration);
        return animationSet;
    }

    private boolean overlaps(int firstStart, int firstEnd, int secondStart, int secondEnd) {
        // Spans are closed intervals, so spans that only touch, such as 0–50 and 50–80, count as
        // overlapping.
        return secondStart >= firstStart && secondStart <= firstEnd || secondEnd >= firstStart && secondEnd <= firstEnd || firstStart >= secondStart && firstStart <= secondEnd || firstEnd >= secondStart && firstEnd <= secondEnd;
    }

    /**
     * Orders the first end entries by distance, nearest first, by swapping any later nearer entry
     * into slot i. Entries from index end onward are untouched.
     */
    private void sortByDistance(LinkedList<CircleView> views, int end) {
        for (int i = 0; i < end; ++i) {
            int k = i + 1;

            for (int j = k; j < end; ++j) {
                int data1[] = (int[]) views.get(j).getTag();
                int data2[] = (int[]) views.get(i).getTag();
                if (data1[3] < data2[3]) {
                    CircleView temp = views.get(i);
                    views.set(i, views.get(j));
                    views.set(j, temp);
                }
            }
        }

    }

    /**
     * Removing the drawn slots means no two labels share a column or a row. Both lists must be
     * non-empty.
     */
    private int[] randomPosition(Random random, LinkedList<Integer> listX, LinkedList<Integer> listY, int itemW) {
        int[] position = new int[4];
        int pos = random.nextInt(listX.size());
        position[0] = (listX.remove(pos));
        pos = random.nextInt(listY.size());
        position[1] = (listY.remove(pos));
        return position;
    }

    private int width;
    private int height;

    @Override
    public void onGlobalLayout() {
        if (labels.size() == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        if (width != w || height != h) {
            width = w;
            height = h;
        } else {
            return;
        }

        centerX = width >> 1;
        centerY = height >> 1;
        int count = labels.size();
        // Example: a 1080 × 1200 layout with 6 labels gives 180-pixel columns and 200-pixel rows.
        // Row tops fall a quarter-row down, at 50, 250 … 1050.
        itemWidth = width / count;
        itemHeight = height / count;
        LinkedList<Integer> listX = new LinkedList();
        LinkedList<Integer> listY = new LinkedList();
        for (int i = 0; i < count; ++i) {
            listX.add(i * itemWidth);
            listY.add(i * itemHeight + (itemHeight >> 2));
        }

        topViews = new LinkedList();
        bottomViews = new LinkedList();

        for (int i = 0; i < count; ++i) {
            LabelBean bean = labels.get(i);
            final String name = bean.getLabel_name();
            int position[] = randomPosition(random, listX, listY, itemWidth);

            CircleView circleView = new CircleView(getContext());
            circleView.setGravity(Gravity.CENTER);
            circleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set clickListener through setOnItemClickListener before any tag is tapped;
                    // it is called here without a null check.
                    clickListener.onLabelClick(bean);
                }
            });

            circleView.setText(name);
            circleView.setTextColor(Color.WHITE);
            circleView.setTextSize(18);
            circleView.setPadding(8, 6, 8, 6);
            circleView.setSingleLine(false);
            circleView.setElevation(5);

            GlideHelper.with(getContext()).load(ImageLoadUtils.resolveUrl(bean.getBackgroud())).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    circleView.setBackgroundDrawable(resource);
                }
            });

            int red = random.nextInt(256);
            int green = random.nextInt(256);
            int blue = random.nextInt(256);
            // The circle is drawn in this colour; the label's image, once loaded, is painted over it.
            circleView.setBackgroundColor(Color.rgb(red, green, blue));
            // Measured after setTextSize, so the width matches the 18 sp text but excludes the
            // padding.
            int right = (int) Math.ceil(circleView.getPaint().measureText(name));
            position[2] = right;
            right += position[0];

            // Example: with width 1080 and itemWidth 180, a 200-wide text in column 900 ends at
            // 1100, past 990. Its left edge moves to 1080 − 200 − 180 plus 0 to 89, giving 700 to
            // 789.
            if (right > width - (itemWidth >> 1)) {
                // keep the label inside the right edge
                position[0] = width - position[2] - itemWidth + random.nextInt(itemWidth >> 1);
            } else if (position[0] == 0) {
                int min = itemWidth;
                position[0] = Math.max(random.nextInt(min), itemWidth / 3);
            }

            position[3] = Math.abs(position[1] - centerY);
            circleView.setTag(position);
            // A tag exactly on the centre line goes into topViews.
            if (position[1] > centerY) {
                bottomViews.add(circleView);
            } else {
                topViews.add(circleView);
            }
        }

        layoutPending = true;
        tryLayout();
    }

    public void setOnItemClickListener(LabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface LabelClickListener {
        void onLabelClick(LabelBean labelBean);
    }

}
