/*
 * ViewPager whose swiping can be switched off. The flag comes from styleable index 0, defaulting
 * to true, and setCanScroll changes it at runtime. When it is off, both touch handlers return
 * false, so the pager neither intercepts nor consumes touches and they reach its children. An
 * IllegalArgumentException thrown by the base class is printed and treated as not handled.
 */
package com.seldafen.haitao.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.R;

/**
 * Custom ViewPager
 * 
 */
public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context) {
		this(context, null);
	}

	private boolean isCanScroll;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
		// Index 0 of the CustomViewPager styleable; without the attribute, swiping stays enabled.
		this.isCanScroll = a.getBoolean(0, true);
		a.recycle();
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@SuppressLint("ClickableViewAccessibility")
    @Override
	public boolean onTouchEvent(MotionEvent event) {
        try {
            // Short-circuit: when disabled, super is never called, so the base class starts no
            // drag.
            return this.isCanScroll && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return this.isCanScroll && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
	}

	/**
	 * whether scrollable.When true can scroll
	 * 
	 * @param isCanScroll
	 */
	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}
}
