/*
 * A single-method callback that a list owner implements to fetch its next page.
 */
package com.seldafen.haitao.customview.recyclerview;

/**
 * 列表滑到底部时加载下一页
 */
public interface OnRecyclerLoadMoreListener {
    void onLoadMore();
}
