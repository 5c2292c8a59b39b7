/*
 * Default presenter that stores the bound view and turns refresh, load-more and item-click
 * callbacks into overridable hooks. Refresh and load-more both end in requestData, with true for a
 * refresh and false for the next page. Subclasses override requestData and can use pageIndex and
 * pageSize, which start at page 1 with 10 items. Each listener is created on first request and
 * cached, so callers get the same instance every time.
 */
package com.seldafen.haitao.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 默认方法实现
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {
    protected V view;
    protected int pageIndex = 1, pageSize = 10;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    @Override
    public void attachView(V baseView) {
        view = baseView;
    }

    /**
     * Runs on the owner's ON_DESTROY; overrides must call super so the view reference is dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    public void onDestroy() {
        view = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @Override
    public void requestData(boolean isRefresh) {

    }

    @Override
    public OnRefreshListener getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Clears the no-more-data state left by an earlier last-page load before
                    // asking for fresh data.
                    refreshLayout.setNoMoreData(false);
                    BasePresenter.this.onRefresh(refreshLayout);
                }
            };
        }
        return refreshListener;
    }

    @Override
    public OnLoadMoreListener getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    onLoadMore2(refreshLayout);
                }
            };
        }
        return loadMoreListener;
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        if (itemClickListener == null) {
            itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BasePresenter.this.onItemClick(adapter, view, position);
                }
            };
        }
        return itemClickListener;
    }

    /**
     * Hook behind the load-more listener; by default it asks for the next page with
     * requestData(false).
     */
    protected void onLoadMore2(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    protected void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    /**
     * Hook for adapter item clicks; it does nothing unless overridden.
     */
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
