package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, on its first page, leaves a rightward swipe to its parent (e.g. the page's
 * swipe-back), since it has nothing to show on that side.
 */
public class SlideRightViewPager extends ViewPager {

    private float downX, downY;

    public SlideRightViewPager(Context context) {
        super(context);
    }

    public SlideRightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // On touch down, ancestors are stopped from intercepting, so the pager owns the
                // gesture by default.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a mostly horizontal rightward drag on page 0 goes to the parent. Every
                // other move blocks interception again.
                boolean rightOnFirstPage = getCurrentItem() == 0 && dx > 0 && Math.abs(dx) > Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(!rightOnFirstPage);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
