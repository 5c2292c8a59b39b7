/*
 * Fragment base that connects a CustomRefreshView to itself and ends its refresh or load-more
 * state based on the result a request reports.
 */
package com.seldafen.haitao.base;

import androidx.annotation.CallSuper;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.customview.CustomRefreshView;

public abstract class RefreshFragment extends FMBase implements OnLoadMoreListener, OnRefreshListener {
    protected CustomRefreshView refreshView;

    /**
     * Registers this fragment as a listener only for the gestures that are enabled; until this
     * runs, every update method does nothing.
     */
    protected void initRefreshView(CustomRefreshView refreshView, boolean refresh, boolean loadMore) {
        this.refreshView = refreshView;
        refreshView.setEnableRefresh(refresh);
        if (refresh) {
            refreshView.setOnRefreshListener(this);
        }
        refreshView.setEnableLoadMore(loadMore);
        if (loadMore) {
            refreshView.setOnLoadMoreListener(this);
        }
    }


    @CallSuper
    public void updateRefresh(boolean isRefresh, boolean hasData, boolean isLastPage) {
        if (refreshView == null) {
            return;
        }
        if (isRefresh) {
            //刷新时不更新加载状态
            updateRefreshEx(hasData);
        } else {//加载更多直接完成刷新
            // For load-more, the last-page flag takes priority: updateRefresh(false, true, true)
            // ends with no more data, while (false, true, false) just finishes the load as
            // successful.
            updateLoadMore(hasData, isLastPage);
        }
    }

    public void updateRefreshEx(boolean success) {
        if (refreshView == null) {
            return;
        }
        refreshView.finishRefresh(success);
    }

    public void updateLoadMore(boolean success, boolean noMoreData) {
        if (refreshView == null) {
            return;
        }//加载更多使用
        if (noMoreData) {
            refreshView.finishLoadMoreWithNoMoreData();
        } else {
            refreshView.finishLoadMore(success);
        }
    }
}
