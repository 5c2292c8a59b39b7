/*
 * ViewPager whose swipe paging can be switched on or off, from the layout attribute or from
 * setSlide. While paging is off it neither intercepts nor handles touches, so child views still
 * get them. Page changes made in code jump straight to the page without the scroll animation.
 */
package com.seldafen.haitao.frame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.seldafen.haitao.R;

public class SlideViewPager extends ViewPager {

    /**
     * Defaults to false, so pages cannot be swiped unless the attribute or setSlide turns it on.
     */
    private boolean slide;

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public SlideViewPager(@NonNull Context context) {
        super(context);
    }

    public SlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //在xml中设置默认值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideViewPager);
        // Reads index 0 of the SlideViewPager styleable; false when the attribute is missing from
        // the layout.
        slide = ta.getBoolean(0, false);
        // The TypedArray must be recycled after reading so it can be reused.
        ta.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits when paging is off, so the pager never takes a gesture away from its
        // children.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces the non-animated jump; only a direct call to setCurrentItem(item, true) animates.
        super.setCurrentItem(item, false);
    }
}
