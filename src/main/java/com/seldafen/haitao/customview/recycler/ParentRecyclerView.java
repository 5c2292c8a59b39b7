/*
 * Lets an inner ChildRecyclerView take over a vertical gesture once this outer list can scroll no
 * further down, when chaining is on. The inner list is found by a depth-first search of the last
 * attached child. The outer list then declines to intercept if the inner list is not at its top or
 * the finger is moving up. downY is recorded on ACTION_DOWN, so later moves can be compared with
 * it.
 */
package com.seldafen.haitao.customview.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 外层列表, 最后一项可含 ChildRecyclerView. 开启联动 (setEnableChildChain) 后, 外层滚到底时
 * 上滑交给内层列表, 内层未回到顶部时下滑也由内层处理, 内层到顶后再由外层滚动.
 */
public class ParentRecyclerView extends RecyclerView {

    private boolean enableChildChain;
    /**
     * Y of the latest ACTION_DOWN; a MOVE above it counts as an upward finger move.
     */
    private float downY;

    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableChildChain(boolean enable) {
        this.enableChildChain = enable;
    }

    /**
     * Depth-first search in child order; returns the first match, or null when there is none.
     */
    private ChildRecyclerView findChild(View view) {
        if (view instanceof ChildRecyclerView) {
            return (ChildRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ChildRecyclerView child = findChild(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        }
        // canScrollVertically(1) being false means the outer list is at its bottom. The last
        // attached child is the one searched, which need not be the last adapter item.
        if (enableChildChain && getChildCount() > 0 && !canScrollVertically(1)) {
            ChildRecyclerView child = findChild(getChildAt(getChildCount() - 1));
            if (child != null) {
                // True when the inner list is scrolled away from its top, so a downward drag
                // scrolls it back first.
                boolean childScrolled = child.canScrollVertically(-1);
                // Only a MOVE can count: a finger above its DOWN position pushes the content down,
                // which the inner list handles.
                boolean fingerUp = e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() < downY;
                if (childScrolled || fingerUp) {
                    // The parent is at its end: the inner list takes the gesture.
                    super.onInterceptTouchEvent(e);
                    // The super call still runs so RecyclerView's own touch bookkeeping stays
                    // current, but returning false leaves the events to the inner list.
                    return false;
                }
            }
        }
        // All other cases use normal RecyclerView interception.
        return super.onInterceptTouchEvent(e);
    }
}
