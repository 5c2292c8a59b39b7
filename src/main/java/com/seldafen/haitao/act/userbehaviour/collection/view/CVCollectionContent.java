/*
 * Shows the paged list of favourite content inside a pull-to-refresh layout. A refresh resets
 * pageNum to 1, and a load-more reuses the current pageNum. Each request creates a new
 * MCollectionList with this view as its listener and asks for 10 items. onSuccess appends each
 * page to dataListBegin, the one list handed to the adapter, clearing it first on a refresh, and
 * advances pageNum only when the page has items. An empty-result layout with a go-home button
 * shows when nothing is loaded.
 */
package com.seldafen.haitao.act.userbehaviour.collection.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.adapter.CollectionListAdapter;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.act.userbehaviour.collection.model.MCollectionList;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.ArrayList;
import java.util.List;

public class CVCollectionContent extends LinearLayout implements IResponseListener {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private CollectionListAdapter adapter;
    private LinearLayout layoutNo;
    /**
     * Next page to request; it starts at 1, is reset to 1 on refresh and goes up by one after each
     * non-empty page.
     */
    private int pageNum = 1;
    /**
     * Collects every loaded page; the adapter holds this same list object.
     */
    private List<CollectionListEntity.DataBean> dataListBegin = new ArrayList<>();

    public CVCollectionContent(Context context) {
        super(context);
        initViews(context);
    }


    public CVCollectionContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.collection_list_content_view, this, true);
        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutNo = findViewById(R.id.layout_no_result);
        // Adds 1-pixel dividers in both directions.
        recyclerView.addItemDecoration(new ItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL).setSize(1));
        recyclerView.addItemDecoration(new ItemDecoration(getContext(), LinearLayoutManager.VERTICAL).setSize(1));
        adapter = new CollectionListAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                request(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an empty load-more, so load-more works
                // again after the refresh.
                refreshLayout.setNoMoreData(false);
                request(true);
            }
        });
        CustomButton btnGotoHome = (CustomButton) findViewById(R.id.btn_goto_home);
        btnGotoHome.setBackground(AppConfig.getRoundShape(30, 0xffff7171));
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

    private void request(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }
        MCollectionList mCollectionList = new MCollectionList();
        mCollectionList.setListener(this);
        // Page size is fixed at 10. Example: after two non-empty pages pageNum is 3, so the next
        // load-more asks for page 3.
        mCollectionList.requestProductContent(isRefresh, pageNum, 10);

    }

    @Override
    public void onSuccess(boolean isRefresh, Object response) {
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
        }
        // Unchecked cast; requestProductContent delivers a list of DataBean.
        List<CollectionListEntity.DataBean> dataList = (List<CollectionListEntity.DataBean>) response;
        if (!isRefresh) {
            refreshLayout.finishLoadMore(true);
        }
        // Null or empty page. On load-more this marks that no more data exists. The empty layout
        // is shown only if nothing was held before this response, so a refresh that returns
        // nothing over existing data clears the list without showing it.
        if (dataList == null || dataList.size() == 0) {
            if (!isRefresh) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (dataListBegin.size() == 0) {
                layoutNo.setVisibility(View.VISIBLE);
            }
            if (isRefresh) {
                dataListBegin.clear();
            }
            adapter.setData(dataListBegin);
            return;
        } else {
            if (!isRefresh) {
                refreshLayout.finishLoadMore(true);
            }
            if (isRefresh) {
                if (dataListBegin != null) {
                    dataListBegin.clear();
                    // Jumps back to the top so the fresh first page is in view.
                    recyclerView.scrollToPosition(0);
                }
            }
            // pageNum moves forward only after a page that had items.
            pageNum++;
            layoutNo.setVisibility(View.GONE);
            dataListBegin.addAll(dataList);
            adapter.setData(dataListBegin);
        }

    }

    @Override
    public void onFailed(String message) {
        // pageNum 1 means no page has succeeded since the last refresh, so the failure ends the
        // refresh; otherwise it ends the load-more.
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
        // A null or empty message also marks no more data, which blocks load-more until the next
        // refresh.
        if (TextUtils.isEmpty(message) || message.equals("")) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
