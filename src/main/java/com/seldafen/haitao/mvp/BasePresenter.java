/*
 * Default presenter that holds a view from attachView until the lifecycle's ON_DESTROY, and turns
 * refresh, load-more and item-click callbacks into requestData(true), requestData(false) and
 * onItemClick. requestData and onItemClick are empty here, as are the start and stop hooks.
 */
package com.seldafen.haitao.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V view;

    /**
     * Starting page number and page size; nothing in this class reads or changes them.
     */
    protected int page = 1;

    protected int pageSize = 20;

    private OnRefreshListener refreshListener;

    private OnLoadMoreListener loadMoreListener;

    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    @Override
    public void attachView(V v) {
        this.view = v;
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // After this the view field is null, so any code reaching it after destroy sees null.
        this.view = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    /**
     * 针对各个有需要加载数据的请求，实现此方法，根据参数isRefresh判断是否进行了刷新
     */
    @Override
    public void requestData(boolean isRefresh) {

    }

    @Override
    public OnRefreshListener getRefreshListener() {
        // Each listener is created on first request and cached, so every later call returns the
        // same instance.
        if (refreshListener == null) {
            refreshListener = new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Clearing the no-more-data flag lets load-more work again after a refresh
                    // that follows reaching the end; it is done only when load-more is enabled.
                    if (refreshlayout.isEnableLoadMore()) {
                        refreshlayout.setNoMoreData(false);
                    }
                    BasePresenter.this.onRefresh(refreshlayout);
                }
            };
        }
        return refreshListener;
    }

    /**
     * 需要做下拉刷新的页面请继承这个方法记得调用super
     */
    protected void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Overrides that call super still trigger requestData(true); the load-more path does the
        // same with false.
        requestData(true);
    }

    @Override
    public OnLoadMoreListener getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    BasePresenter.this.onLoadMore(refreshlayout);
                }
            };
        }
        return loadMoreListener;
    }

    /**
     * 需要上拉加载的页面请继承这个方法记得调用super
     */
    protected void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        requestData(false);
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
     * 单击处理需要在子类使用时重写
     */
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
