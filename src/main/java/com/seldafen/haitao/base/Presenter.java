/*
 * Contract that every presenter follows: it binds to a view, is asked for data on refresh or
 * load-more, and hands out reusable list listeners. Extending LifecycleObserver lets screens
 * register it with getLifecycle().addObserver.
 */
package com.seldafen.haitao.base;

import androidx.lifecycle.LifecycleObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 基类。规范命名
 */
public interface Presenter<V extends BaseView> extends LifecycleObserver {
    /**
     * 绑定view
     */
    void attachView(V baseView);

    /**
     * 是否刷新
     */
    void requestData(boolean isRefresh);

    OnRefreshListener getRefreshListener();

    /**
     * 复用监听，尽量减少创建对象
     */
    OnLoadMoreListener getLoadMoreListener();

    BaseQuickAdapter.OnItemClickListener getItemClickListener();
}
