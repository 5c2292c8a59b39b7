/*
 * Lays out children left to right and wraps to a new line when the next child, margins included,
 * would pass the right padding edge. onMeasure and onLayout run the same wrapping walk: the first
 * sums the widest line and the line heights to get the size, and the second places each child.
 * Both skip GONE children. Children can come from a FlowAdapter: setAdapter links the two both
 * ways, and notifyDataSetChanged rebuilds all children through fillFromAdapter.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 流式布局: 子视图从左到右排, 放不下时换行; 可由 FlowAdapter 填充
 */
public class CVFlowLayout extends ViewGroup {

    private FlowAdapter<?> adapter;

    public CVFlowLayout(Context context) {
        super(context);
    }

    public CVFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        // The back link lets the adapter's notifyDataSetChanged rebuild this layout, and the call
        // after it does the first fill. A null adapter throws here.
        adapter.flowLayout = this;
        adapter.notifyDataSetChanged();
    }

    private void fillFromAdapter() {
        // Every call discards all children and creates one new view per item, so views are not
        // reused between refreshes.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.onCreateChildView(getContext());
            addView(child);
            // Bound after addView, so the child already carries this layout's MarginLayoutParams
            // when it is bound.
            adapter.onBindChildView(child, i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit, so every child stays on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a child wider than maxWidth on its own line instead of
            // leaving an empty line before it. Example: with maxWidth 100 and widths 40, 50 and
            // 30, 40+50=90 fits, then 90+30>100 wraps, giving usedWidth 90 and two lines.
            if (!unbounded && lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last line, which the loop never flushes.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, but against the laid-out width; the first child of a
            // line is never wrapped.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Requiring MarginLayoutParams makes the casts in onMeasure and onLayout hold for every
        // child.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Existing margins are kept when the given params already carry them.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * 给 CVFlowLayout 提供子视图的适配器
     */
    public abstract static class FlowAdapter<T> {

        protected List<T> data;
        /**
         * Set by setAdapter; until then notifyDataSetChanged does nothing.
         */
        private CVFlowLayout flowLayout;

        public abstract View onCreateChildView(Context context);

        public abstract void onBindChildView(View viewItem, int position);

        /**
         * Only stores the list, so notifyDataSetChanged must follow to rebuild the children.
         */
        public void setData(List<T> data) {
            this.data = data;
        }

        public int getCount() {
            return data == null ? 0 : data.size();
        }

        public void notifyDataSetChanged() {
            if (flowLayout != null) {
                flowLayout.fillFromAdapter();
            }
        }
    }
}
