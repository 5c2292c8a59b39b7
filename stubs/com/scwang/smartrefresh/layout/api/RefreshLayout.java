// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what the listeners and the
// program call on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Only part of the library's RefreshLayout interface is declared here; the library's interface has
 * many more setters and state methods.
 */
public interface RefreshLayout {
    boolean autoRefresh();

    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean isEnableRefresh();

    boolean isEnableLoadMore();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary);

    RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled);
}
