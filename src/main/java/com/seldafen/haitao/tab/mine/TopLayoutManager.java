/*
 * Grid layout manager whose smooth scrolling brings the target item to the start edge of the
 * RecyclerView instead of the nearest visible edge. smoothScrollToPosition hands each request to a
 * fresh TopSmoothScroller. That scroller computes the offset needed to line up the item's start
 * with the box start.
 */
package com.seldafen.haitao.tab.mine;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 页面切换滑动实现，item第一行
 */
public class TopLayoutManager extends GridLayoutManager {
    public TopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TopLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public TopLayoutManager(Context context, int spanCount, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        // The target position is set before startSmoothScroll begins the run.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // snapPreference is ignored. An item starting 500px below the box top gives −500,
            // moving it up to the top, and one starting 200px above gives +200.
            return (boxStart - viewStart);//关键地方：始终对齐到顶部
        }
    }
}
