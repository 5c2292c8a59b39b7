// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a header or footer, told when a
// refresh or load-more starts and ends.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    // returns how long (ms) the header or footer stays after the end
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
