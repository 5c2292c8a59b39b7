// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): says when the content is at its
// top (a pull may refresh) or at its end (load more).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
