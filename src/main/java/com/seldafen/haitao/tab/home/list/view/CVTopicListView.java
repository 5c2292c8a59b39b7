/*
 * Shows a topic page as a pull-to-refresh grid of products under a CVTopicListHeaderView. Paging
 * runs as a round trip: a refresh or load-more gesture picks a page number and calls the
 * OnRequestListener, and the caller answers through setData. setData resets or appends to
 * contentEntities and closes the matching gesture. contentEntities is the one list shared by the
 * adapter and the item click handler, so click positions index into whatever setData last built.
 * Set the request listener before the user can pull, or gestures issue no request.
 */
package com.seldafen.haitao.tab.home.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.view.GridProductAdapter;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.recyclerview.SpaceItemDecoration;
import com.seldafen.haitao.tab.category.listener.IDiscoveryItemClickListener;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class CVTopicListView extends LinearLayout {
    public RecyclerView recyclerView;
    public CustomRefreshView refreshLayout;
    public CVTopicListHeaderView headerView;
    private GridProductAdapter productAdapter;
    private OnRequestListener requestListener = null;
    /**
     * Page of the last request; a refresh sets it to 1 and each load-more adds one before asking.
     */
    private int currentPageNum = 1;
    private List<MHomeItemEntity> contentEntities = new ArrayList<>();


    public interface OnRequestListener {
        void request(boolean isRefresh, int pageNum);
    }


    public CVTopicListView(Context context) {
        super(context);
        initViews(context);
    }

    public CVTopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Records a tracking event each time this view is constructed.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P019_01);
        LayoutInflater.from(context).inflate(R.layout.topic_list_view, this, true);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler);
        setRecycleViewLayout();
        headerView = new CVTopicListHeaderView(context);
        productAdapter = new GridProductAdapter();
        productAdapter.setHeaderView(headerView);
        productAdapter.setItemClickListener(new IDiscoveryItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P010_01);
                SecondForwardHelper.forward(context,contentEntities.get(position).getForwardWeb(),contentEntities.get(position).getForwardUrl(),contentEntities.get(position).getShare());
            }
        });
        recyclerView.setAdapter(productAdapter);

        /**
         * 页面刷新加载监听
         */
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPageNum++;
                if (requestListener != null) {
                    requestListener.request(false, currentPageNum);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag so load-more works again after an earlier end of
                // list; the page resets only if a listener exists.
                refreshLayout.setNoMoreData(false);
                if (requestListener != null) {
                    currentPageNum = 1;
                    requestListener.request(true, currentPageNum);
                }
            }
        });
    }

    public void setRecycleViewLayout() {
        // Each call adds another decoration, so the spacing stacks if this is called again after
        // initViews.
        recyclerView.addItemDecoration(new SpaceItemDecoration(true, 1, AppConfig.dp2px(8)));
    }

    public void setData(boolean isRefresh,String imageUrl ,String topicContent , List<MHomeItemEntity> list){
        /**
         * 关闭下拉刷新或上拉加载
         */
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
        }
        headerView.setData(imageUrl,topicContent);
        // Example: after pages 1 and 2 of ten items each, the list holds 20; a refresh clears it
        // and scrolls to the top before page 1 refills it to 10.
        if (isRefresh && contentEntities != null) {
            contentEntities.clear();
            recyclerView.scrollToPosition(0);
        }
        // A null page on load-more means the end of the data; on refresh the list stays empty and
        // the adapter is given the emptied list.
        if (list == null ) {
            if (!isRefresh) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            productAdapter.setData(contentEntities);
            return;
        }

        if (contentEntities != null) {
            contentEntities.addAll(list);
        }

        // A non-null but empty page on load-more ends the gesture normally, not as no-more-data.
        if (!isRefresh) {
            refreshLayout.finishLoadMore(true);
        }
        // The same accumulated list is passed on every call, not only the new page.
        productAdapter.setData(contentEntities);
    }

    public void setRequestListener(OnRequestListener listener) {
        requestListener = listener;
    }

}
