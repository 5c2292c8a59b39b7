/*
 * Lifecycle-observing presenter contract. The base activity and fragment create an implementation,
 * attach their view and register it with their lifecycle; the fragment then takes its refresh and
 * load-more listeners, which lead to requestData.
 */
package com.seldafen.haitao.mvp;

import android.arch.lifecycle.LifecycleObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface Presenter<V extends BaseView> extends LifecycleObserver {

    void attachView(V v);

    /**
     * 对于要有下拉刷新操作的
     * @return 返回请求加载页面的onRefresh
     */
    OnRefreshListener getRefreshListener();

    /**
     * 对于要有上啦加载更多操作的
     * @return 返回加载更多的onLoadMore
     */
    OnLoadMoreListener getLoadMoreListener();

    BaseQuickAdapter.OnItemClickListener getItemClickListener();

    /**
     * 对于各类刷新、或者第一次进入页面，需要请求的数据
     * @param isRefresh  表示是否为刷新，即下拉。
     */
    void requestData(boolean isRefresh);
}
