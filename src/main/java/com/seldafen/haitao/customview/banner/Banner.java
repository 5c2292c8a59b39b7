/*
 * Builds an image carousel from a ViewPager and a row of dots in a FrameLayout. Callers chain
 * setters for images, loader, listener, dot gravity, page animation and scale type, and then call
 * start. start builds a new adapter and new dots from the current image list and schedules
 * autoplay, so setters used after start take effect only at the next start or update. A
 * page-change listener keeps the selected dot in step with the pager. autoPlay reposts itself on
 * the main-thread handler while there are at least two images, and stopAutoPlay or releaseBanner
 * removes the pending post.
 */
package com.seldafen.haitao.customview.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 每页一张图 (由 GlideImageLoader 加载), 底部圆点指示, 每 3 秒自动翻到下一页,
 * 到最后一页后回到第一页; 点击回调 OnBannerListener.
 */
public class Banner extends FrameLayout {

    /**
     * Autoplay interval, in milliseconds.
     */
    private static final long DELAY_TIME = 3000;
    /**
     * Codes taken by setIndicatorGravity; any other value centers the dots.
     */
    private static final int INDICATOR_LEFT = 5;
    private static final int INDICATOR_RIGHT = 7;
    /**
     * Indexed by setScaleType, so this order defines the integer codes; for example, 1 selects
     * CENTER_CROP.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.MATRIX};

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Image sources in page order, each handed to the loader as is. The adapter, the dots and
     * autoPlay all read this one list.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * Bound to the main looper, so autoPlay changes the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * Advances one page and posts itself again. The modulo wraps around: with 3 images, page 2
     * goes to page 0.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // The size is read on every run, so with fewer than two images the loop stops posting
            // itself and ends.
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is added before the indicator, so the dots draw on top of the pages.
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * The result is truncated: 3 dp at density 1.5 is 4.5, which gives 4 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public Banner setImages(List<?> imageUrls) {
        // The old contents are replaced, but the adapter is not notified; the pager shows the new
        // list only after start.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 5 左, 6 居中, 7 右
     */
    public Banner setIndicatorGravity(int gravity) {
        // The FrameLayout params from the constructor are edited in place, so the 8 dp bottom
        // margin is kept.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // 5 maps to START and 7 to END; anything else, 6 included, maps to CENTER_HORIZONTAL.
        int horizontal = gravity == INDICATOR_LEFT ? Gravity.START : gravity == INDICATOR_RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(lp);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, the stack
            // trace is printed and the current transformer stays. The true argument reverses the
            // drawing order of the pages.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 图片缩放方式, 依次为 CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_END, FIT_START, FIT_XY, MATRIX
     */
    public Banner setScaleType(int type) {
        // An out-of-range code is ignored and the previous scale type is kept.
        if (type >= 0 && type < SCALE_TYPES.length) {
            scaleType = SCALE_TYPES[type];
        }
        return this;
    }

    public Banner start() {
        // A new adapter is built on every call, so the pager picks up the current image list.
        viewPager.setAdapter(new BannerAdapter());
        // The dots are built after the adapter is set, so the first selection reads the pager's
        // current item.
        buildIndicator();
        // startAutoPlay clears any earlier post first, so repeated start calls do not stack
        // timers.
        startAutoPlay();
        return this;
    }

    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Zero or one image gets no dots, and autoplay does not run for it either.
        if (images.size() <= 1) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            // Each dot is 6 dp square with 3 dp on each side, so every dot takes 12 dp of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Sets the first selection; after this, the page-change listener updates it.
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Only the dot at the same index gets the selected drawable. If the position has no
            // dot, as with a single image, no dot is marked.
            indicator.getChildAt(i).setBackgroundResource(i == position ? R.drawable.shape_banner_pot_select : R.drawable.shape_banner_pot);
        }
    }

    public void startAutoPlay() {
        // Removing the callback before posting keeps at most one autoPlay pending.
        handler.removeCallbacks(autoPlay);
        if (images.size() > 1) {
            handler.postDelayed(autoPlay, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlay);
    }

    /**
     * 页面销毁时调用, 停止轮播
     */
    public void releaseBanner() {
        // A null token removes every pending callback and message on this handler, autoPlay
        // included.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads images, scaleType, imageLoader and listener from the Banner each time a page is
     * created.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object returned by instantiateItem is the ImageView itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Without a loader, a plain ImageView is still added, but no image is loaded into it.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            imageView.setScaleType(scaleType);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            // position is captured per page, and listener is read at click time, so a listener set
            // later also applies to pages that already exist.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
