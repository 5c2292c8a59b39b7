/*
 * AppBarLayout behavior that adjusts nested flings from a scrolling child before the standard
 * handling runs. onNestedPreScroll records the direction of the latest pre-scroll. onNestedFling
 * aligns the fling's sign with that direction, and for a RecyclerView target it sets the consumed
 * flag from how far down the list is.
 */
package com.seldafen.haitao.tab.topic.square;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 根据滚动方向修正惯性滑动，决定是否展开或折叠头部
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    // 如果 scrollView 的第一个可见 item 的位置大于这个值 (第一个元素的位置下标是0)，则折叠HeaderView
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;

    /**
     * True when the last nested pre-scroll had dy > 0 (a dy of 0 counts as false); the next fling
     * reads it.
     */
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // A fling whose sign disagrees with the recorded direction is negated; after dy = -12, a
        // velocityY of 800 becomes -800.
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // With negative velocity, consumed becomes true only when the first child view sits
            // past adapter position 3: position 5 gives true, position 2 gives false.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        isPositive = dy > 0;
    }
}
