/*
 * A FrameLayout that wraps one ViewPager and feeds it an ImageAdapter over an internal list of
 * image sources. Auto play is a self-reposting Runnable on a main-looper Handler. start posts it,
 * a touch down removes it, lifting or cancelling reposts it, detaching removes it, and reattaching
 * restarts it once an adapter exists. The pager creates page views as needed. The ImageLoader
 * decides how each source object is loaded, and OnBannerListener receives the index of a tapped
 * page.
 */
package com.dorrivex.baselibrary.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrivex.baselibrary.widget.banner.listener.OnBannerListener;
import com.dorrivex.baselibrary.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images the user can swipe through; with auto play it turns to the next page every
 * three seconds (back to the first after the last) while not touched. start() shows the images
 * given to setImages, each loaded by the ImageLoader.
 */
public class Banner extends FrameLayout {
    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Own copy of the sources; elements may be of any type the ImageLoader understands.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 image it returns without reposting, so the loop stops until
            // startAutoPlay runs again. The modulo wraps the last page back to the first: with 3
            // images the pages go 0, 1, 2, 0.
            int count = images.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * A null list leaves the banner empty. Call start() afterwards so the pager gets a new adapter
     * over the new contents.
     */
    public void setImages(List<?> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    /**
     * Read only by startAutoPlay, so a change matters at the next start, touch release or attach.
     */
    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A new adapter each time, so the pager builds its pages from the current list.
        viewPager.setAdapter(new ImageAdapter());
        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removing first leaves at most one pending post, so repeated calls do not stack and speed
        // up the turns.
        handler.removeCallbacks(turnPage);
        if (autoPlay) {
            handler.postDelayed(turnPage, DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every event before the pager does, so auto play pauses for any
        // touch, whether a tap or a swipe.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // No adapter means start() has not run yet, so there is nothing to play.
        if (viewPager.getAdapter() != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the handler would keep turning pages of a view that is no longer on
        // screen.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                // Without a loader, the page stays an empty ImageView.
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is captured per page, so the listener gets that page's index
                        // into images.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are discarded here and rebuilt when they come back into range, so the loader
            // runs again for them.
            container.removeView((View) object);
        }
    }
}
