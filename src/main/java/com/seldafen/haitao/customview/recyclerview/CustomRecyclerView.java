/*
 * Wraps RecyclerView with one-call setters for the three stock layout managers, and lets the list
 * drive the spinner of the nearest enclosing CustomSwipeRefreshLayout. Each init method replaces
 * any layout manager set before it.
 */
package com.seldafen.haitao.customview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;

/**
 * 项目通用的 RecyclerView, 带常用布局的初始化
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param orientation 0 横向, 1 纵向
     */
    public void initLinearViews(int orientation) {
        // The orientation goes straight to LinearLayoutManager, whose HORIZONTAL is 0 and VERTICAL
        // is 1. The false keeps items in normal order, not reversed.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    public void initGridViews(int spanCount) {
        // This GridLayoutManager constructor lays its spans out vertically.
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void initStaggeredGridViews(int spanCount, int orientation) {
        setLayoutManager(new StaggeredGridLayoutManager(spanCount, orientation));
    }

    /**
     * 设置外层下拉刷新控件的刷新状态
     */
    public void setRefreshing(boolean refreshing) {
        // Walks up the whole ancestor chain, not only the direct parent, so the list may sit
        // inside wrapper views. If no CustomSwipeRefreshLayout is found above it, the call does
        // nothing.
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof CustomSwipeRefreshLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((CustomSwipeRefreshLayout) parent).setRefreshing(refreshing);
        }
    }
}
