/*
 * Shows the user's collected items in a two-column staggered list with pull-to-refresh and
 * load-more. `request()` starts from page 1; each request builds an `MCollectionList` with this
 * view as its listener and asks for 10 items. The result comes back through `onSuccess` or
 * `onFailed`, which stop the refresh or load-more indicator. `onSuccess` also replaces or extends
 * the accumulated list and passes it to the adapter. `pageNum` and `dataListBegin` carry state
 * between a request and its callbacks.
 */
package com.seldafen.haitao.act.collection;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.StaggeredLayoutManager;
import com.seldafen.haitao.network.IResponseListener;

import java.util.ArrayList;
import java.util.List;

public class CVCollectionContent extends LinearLayout implements IResponseListener {
    CustomRefreshView refreshView;
    RecyclerView recyclerView;
    private CollectionListAdapter adapter;
    /**
     * The next page to ask for. It is reset to 1 on refresh and advances only after a non-empty
     * page arrives, so after a refresh that returns data it is 2 and load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Items from every page loaded since the last refresh, in arrival order; the adapter is always
     * given this same list.
     */
    private List<CollectionListEntity.DataBean> dataListBegin = new ArrayList<>();
    private LinearLayout layoutNo;

    public CVCollectionContent(Context context) {
        super(context);
        initViews(context);
    }

    public CVCollectionContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void freeMemory() {
        if (dataListBegin != null) {
            dataListBegin.clear();
            dataListBegin = null;
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.collection_list_content_view, this, true);
        recyclerView = findViewById(R.id.recycler);
        refreshView = findViewById(R.id.refresh_layout);
        layoutNo = findViewById(R.id.layout_no_result);

        recyclerView.setLayoutManager(new StaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new ItemDecoration(getContext(), 0).setSize(1));
        recyclerView.addItemDecoration(new ItemDecoration(getContext(), 1).setSize(1));

        adapter = new CollectionListAdapter();
        recyclerView.setAdapter(adapter);

        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                request(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load-more can fire again after a
                // refresh.
                refreshLayout.setNoMoreData(false);
                request(true);
            }
        });

        CustomButton btnGotoHome = findViewById(R.id.btn_goto_home);
        btnGotoHome.setBackground(AppConfig.getRoundShape(30.0F, 0xFFFF7171));
        btnGotoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().goHome();
            }
        });
    }

    public void request() {
        request(true);
    }

    /**
     * Load-more keeps the current `pageNum`, while refresh restarts from page 1; page size is
     * fixed at 10.
     */
    private void request(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }

        MCollectionList model = new MCollectionList();
        model.setListener(this);
        model.requestProductContent(isRefresh, pageNum, 10);
    }

    @Override
    public void onSuccess(boolean isRefresh, Object response) {
        if (isRefresh) {
            refreshView.finishRefresh(true);
        }

        List<CollectionListEntity.DataBean> data = (List<CollectionListEntity.DataBean>) response;
        if (!isRefresh) {
            refreshView.finishLoadMore(true);
        }

        // An empty or null page ends paging on load-more, and shows the empty-result layout only
        // while nothing has been accumulated.
        if (data == null || data.size() == 0) {
            if (!isRefresh) {
                refreshView.finishLoadMoreWithNoMoreData();
            }
            if (dataListBegin.size() == 0) {
                layoutNo.setVisibility(VISIBLE);
            }

            if (isRefresh) {
                dataListBegin.clear();
            }
            adapter.notifyDataSetChanged();
            adapter.setData(dataListBegin);
            return;
        }

        if (!isRefresh) {
            refreshView.finishLoadMore(true);
        }

        // A refresh with data drops the old items and scrolls to the top before the new page is
        // appended, so the list holds only the fresh first page.
        if (isRefresh && null != dataListBegin) {
            dataListBegin.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }

        // Not reached for an empty page, so a load-more that returns nothing leaves `pageNum`
        // unchanged.
        pageNum++;
        layoutNo.setVisibility(GONE);
        dataListBegin.addAll(data);
        adapter.setData(dataListBegin);
    }

    @Override
    public void onFailed(String tips) {
        // `pageNum` of 1 means no page has succeeded since the last refresh, so the failure closes
        // the refresh indicator; after two pages (`pageNum` 3) it closes load-more instead.
        if (pageNum == 1) {
            refreshView.finishRefresh();
        } else {
            refreshView.finishLoadMore();
        }

        // A failure with no message text is treated as the end of the data.
        if (TextUtils.isEmpty(tips) || tips.equals("")) {
            refreshView.finishLoadMoreWithNoMoreData();
        }
    }
}
