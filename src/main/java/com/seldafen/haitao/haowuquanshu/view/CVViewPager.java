/*
 * ViewPager subclass whose dispatchTouchEvent checks for ACTION_DOWN but does nothing in either
 * branch, so every touch event goes through the standard ViewPager dispatch.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 包含ViewPager的情况下滑动的控件
 */

public class CVViewPager extends ViewPager {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

        } else {
        }
        return super.dispatchTouchEvent(ev);
    }

    public CVViewPager(Context context) {
        super(context);
    }

    public CVViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
