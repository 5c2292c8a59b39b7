/*
 * Places a subclass's rows between an optional header at position 0 and an optional footer after
 * the last row. getItemCount, getItemViewType and the holder callbacks turn adapter positions into
 * data indexes by subtracting the header. The two lowest int values are reserved as the view types
 * of the header and footer. setOnLoadmoreListener calls back on each forward scroll while the last
 * adapter position, footer included, is visible; callers keep isLoadMore and status up to date.
 */
package com.seldafen.haitao.customview.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 项目通用的列表适配器: 子类给出行数、行视图与绑定; 可加一个头部视图和一个底部视图 (如 LoadMoreView),
 * 滑到底部时回调加载更多. 子类拿到的 position 是数据的下标, 不含头部.
 */
public abstract class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomViewHolder> {

    /**
     * Reserved at the bottom of the int range; getMyItemViewType must not return these two values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * 正在加载或已无更多时为 true, 由调用者维护, 用来挡住重复的加载请求
     */
    public boolean isLoadMore = false;

    private View headerView;
    private View footerView;
    /**
     * The last value passed to setStatus.
     */
    private int status;

    public abstract CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindMyViewHolder(CustomViewHolder holder, int position);

    public abstract int getMyItemCount();

    /**
     * By default every row has type 0; position is a data index, not counting the header.
     */
    public int getMyItemViewType(int position) {
        return 0;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header shifts every position by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public View getFootView() {
        return footerView;
    }

    /**
     * 底部状态: 1 加载完成, 2 加载中, 3 加载失败, 4 没有更多
     */
    public void setStatus(int status) {
        this.status = status;
        // Only a LoadMoreView footer receives the status; any other footer ignores it.
        if (footerView instanceof LoadMoreView) {
            ((LoadMoreView) footerView).setStatus(status);
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * 列表向下滑到最后一行时回调 listener
     */
    public void setOnLoadmoreListener(RecyclerView recyclerView, final OnRecyclerLoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only forward scrolls count. dy = -5 with dx = 0 is skipped, as are layout passes
                // that report 0, 0.
                if (listener == null || (dy <= 0 && dx <= 0)) {
                    return;
                }
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                int last = -1;
                if (manager instanceof LinearLayoutManager) {
                    // LinearLayoutManager, and GridLayoutManager through it, report the last
                    // visible position. Other managers use the last attached child, which may be
                    // off screen.
                    last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                } else if (manager != null && manager.getChildCount() > 0) {
                    last = manager.getPosition(manager.getChildAt(manager.getChildCount() - 1));
                }
                // getItemCount includes the header and footer. With a header, 10 rows and a footer
                // it is 12, so index 11 (the footer) must be visible. The callback fires on every
                // such scroll event, so isLoadMore is there to skip repeats.
                if (last >= getItemCount() - 1) {
                    listener.onLoadMore();
                }
            }
        });
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    private boolean isFooter(int position) {
        // The footer comes right after the rows: with a header and 10 rows it is at position 11.
        return footerView != null && position == headerCount() + getMyItemCount();
    }

    @Override
    public int getItemCount() {
        return headerCount() + getMyItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        // Row types come from the subclass without the header offset: position 3 with a header
        // asks for data index 2.
        return isFooter(position) ? TYPE_FOOTER : getMyItemViewType(position - headerCount());
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header and footer are single view instances. detach removes each from any
            // earlier parent so RecyclerView can attach it.
            return new CustomViewHolder(detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new CustomViewHolder(detach(footerView));
        }
        return onCreateMyViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            // A view with no params gets full width and wrap-content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // Header and footer holders are never bound. Only rows reach onBindMyViewHolder, with the
        // header offset removed.
        if (!isHeader(position) && !isFooter(position)) {
            onBindMyViewHolder(holder, position - headerCount());
        }
    }
}
