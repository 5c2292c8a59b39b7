/*
 * Draws a horizontal row of dot images, one per page of a ViewPager's adapter, and keeps one dot
 * highlighted. The chained setters change drawables and pixel sizes; they must run before
 * setViewPager, which builds the dots from the values current at that moment. setViewPager also
 * registers a page listener that swaps the highlight from the old selected dot to the new one and
 * stores the new index. Default spacing is 6 dp and dot size 8 dp.
 */
package com.seldafen.haitao.act.common.banner.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;

public class IndicatorView extends LinearLayout {

    /**
     * Drawable resource ids for unselected and selected dots; setters can replace them.
     */
    private int normalDrawable = R.drawable.shape_banner_pot1;
    private int selectDrawable = R.drawable.shape_banner_pot_select1;
    /**
     * Kept across setViewPager calls, so a rebuilt row highlights the last selected index.
     */
    private int selectIndex = 0;
    private int margin, size;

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
        setOrientation(HORIZONTAL);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // dp values are converted to pixels once, using the screen density; setMargin and setSize
        // take pixels.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
    }

    public IndicatorView setNormalDrawable(int normalDrawable) {
        this.normalDrawable = normalDrawable;
        return this;
    }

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

    /**
     * Clears existing dots first, so calling it again rebuilds the row rather than appending to
     * it.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            Context context = getContext();
            // Dots are square, size by size pixels.
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(context);
                // The dot at selectIndex gets the selected drawable and all others the normal one.
                if (i == selectIndex) {
                    iv.setImageResource(selectDrawable);
                    params.rightMargin = margin;
                    addView(iv, params);
                } else if (i == count - 1) {
                    iv.setImageResource(normalDrawable);
                    params.rightMargin = params.leftMargin = margin;
                    addView(iv, params);
                } else {
                    iv.setImageResource(normalDrawable);
                    params.leftMargin = margin;
                    addView(iv, params);
                }
            }
            // Moves the pager to the stored index only when that page exists in the adapter.
            if (selectIndex < count) {
                viewPager.setCurrentItem(selectIndex);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((ImageView) getChildAt(selectIndex)).setImageResource(normalDrawable);
                ((ImageView) getChildAt(position)).setImageResource(selectDrawable);
                // Remembered so the next selection can reset this dot to the normal drawable.
                selectIndex = position;
            }
        });
    }
}
