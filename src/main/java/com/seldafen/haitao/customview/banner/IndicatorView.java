/*
 * Draws a row of dot images as a page indicator for a ViewPager and keeps the highlighted dot in
 * step with the selected page. Dot size, spacing and drawables are read only when setViewPager
 * builds the dots, so the chained setters must be called before it. After that, a page-change
 * listener swaps the drawables of the previously selected dot and the new one, tracked in
 * selectIndex.
 */
package com.seldafen.haitao.customview.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.R;

public class IndicatorView extends LinearLayout {

    private int normalDrawable = R.drawable.shape_brand_pot_normal; // 正常状态样式
    private int selectDrawable = R.drawable.shape_brand_pot_select; // 选中状态样式
    /**
     * In pixels. initConfig sets it from 6dp, while setMargin stores its argument unconverted.
     */
    private int margin; // 左右间隔
    /**
     * Width and height of each dot in pixels, 8dp by default.
     */
    private int size; // 点的大小
    /**
     * Kept across setViewPager calls and reset to 0 when it falls outside the new page count.
     */
    private int selectIndex = 0; // 当前选中的位置

    public IndicatorView(Context context) {
        super(context);
        initConfig(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initConfig(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context);
    }

    private void initConfig(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Converts dp to pixels for the screen density, so at density 2.0 the margin becomes 12px
        // and the size 16px, with the cast dropping any fraction.
        margin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
        size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
    }

    /**
     * 设置默认样式
     */
    public IndicatorView setNormalDrawable(int normalDrawable) {
        this.normalDrawable = normalDrawable;
        return this;
    }

    /**
     * 设置选中样式
     */
    public IndicatorView setSelectDrawable(int selectDrawable) {
        this.selectDrawable = selectDrawable;
        return this;
    }

    public IndicatorView setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public IndicatorView setSize(int size) {
        this.size = size;
        return this;
    }

    public void setViewPager(ViewPager viewPager) {
        // Rebuilds from scratch so that repeated calls do not append dots to an earlier set.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            if (selectIndex >= count) {
                selectIndex = 0;
            }
            Context context = getContext();
            // One LayoutParams object is passed to every addView, so all dots share it and margin
            // changes made later in the loop also apply to dots already added.
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(context);
                if (i == selectIndex) {
                    imageView.setImageResource(selectDrawable);
                    params.rightMargin = margin;
                    addView(imageView, params);
                } else {
                    if (i == count - 1) {
                        imageView.setImageResource(normalDrawable);
                        params.rightMargin = margin;
                        params.leftMargin = margin;
                        addView(imageView, params);
                    } else {
                        imageView.setImageResource(normalDrawable);
                        params.leftMargin = margin;
                        addView(imageView, params);
                    }
                }
            }
            // This is false only when count is 0, where selectIndex was just reset to 0, so a
            // pager with no pages is not moved.
            if (selectIndex < count) {
                viewPager.setCurrentItem(selectIndex);
            }
        }
        // Children are indexed by page position, so this relies on one dot existing for each
        // adapter page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((ImageView) getChildAt(selectIndex)).setImageResource(normalDrawable);
                ((ImageView) getChildAt(position)).setImageResource(selectDrawable);
                selectIndex = position;
            }
        });
    }
}
