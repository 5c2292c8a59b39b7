/*
 * Shows the inventory as a list fetched page by page. Pull-to-refresh reloads page one, and a push
 * at the bottom appends the next page. Both gestures, and the first load in initViews, go through
 * request. request posts the fixed id with the page number and page size; its callback clears the
 * list on a refresh, appends the parsed items and hands the whole list to the adapter. The gesture
 * listeners and the callback share currentPageNum and isLoadMore.
 */
package com.seldafen.haitao.act.forward;

import android.view.View;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.adapter.InventoryAdapter;
import com.seldafen.haitao.act.forward.entity.MInventoryResp;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.recyclerview.BottomSpaceItemDecoration;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跳转到我的库存
 */
public class Second99986Activity extends BaseActivity<EmptyPresenter> {

    /**
     * Sent as the pageSize parameter of every request; nothing else here reads it.
     */
    private static final int PAGE_SIZE = 10;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a load-more request is waiting for its answer; both callbacks clear it.
     */
    private boolean isLoadMore = false;
    private int currentPageNum = 1;
    private InventoryAdapter inventoryAdapter;
    /**
     * Every item loaded so far, in page order; onDestroy clears it and sets it to null.
     */
    private List<MHomeItemEntity> dataList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.inventory_page;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.MY_INVENTORY_01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        setRightButton(0, 0, 0, null);
        showTitleDivider();
        initViews();
    }

    protected void initViews() {
        CustomRecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        itemsRecyclerView.initLinearViews(1);
        inventoryAdapter = new InventoryAdapter();
        itemsRecyclerView.setAdapter(inventoryAdapter);
        int defaultSpaceSize = getResources().getDimensionPixelSize(R.dimen.recycleview_space_size_08);
        itemsRecyclerView.addItemDecoration(new BottomSpaceItemDecoration(defaultSpaceSize));
        inventoryAdapter.setItemClickListener(new InventoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes dataList, so this relies on the adapter listing dataList in
                // the same order; the item's getForwardWeb, getForwardUrl and getShare values
                // decide the target.
                SecondForwardHelper.forward(Second99986Activity.this, dataList.get(position).getForwardWeb(), dataList.get(position).getForwardUrl(), dataList.get(position).getShare());
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page one but leaves isLoadMore alone, so a pending
                // load-more can still append its page to the reloaded list.
                currentPageNum = 1;
                request(true);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Extra load-more gestures are ignored until the pending one answers, so two
                // load-more requests are never in flight together.
                if (!isLoadMore) {
                    isLoadMore = true;
                    // The page number moves ahead before the request and is rolled back on
                    // failure, so the next load-more asks for the failed page again.
                    currentPageNum++;
                    request(false);
                }
            }
        });
        request(true);
    }

    private void request(final boolean refresh) {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", "99986");
        // Numbers are sent as decimal strings; page 3 with PAGE_SIZE 10 sends page "3" and
        // pageSize "10".
        params.put("page", currentPageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                isLoadMore = false;
                if (refresh) {
                    // dataList is null after onDestroy, so an answer arriving later recreates it
                    // instead of failing on clear.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    dataList.clear();
                }
                MInventoryResp resp = Utils.parseJson(response, MInventoryResp.class);
                // A response that fails to parse or has no data adds nothing; on a refresh the
                // list was already cleared, so an empty list is shown.
                if (resp != null && resp.getData() != null) {
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    dataList.addAll(resp.getData());
                }
                inventoryAdapter.setData(dataList);
                // Both callbacks call setLoadMore(false), whatever the outcome.
                swipeRefreshLayout.setLoadMore(false);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                isLoadMore = false;
                // A failed refresh keeps currentPageNum at one, because onRefresh set it there
                // before the request.
                if (!refresh) {
                    currentPageNum--;
                }
                swipeRefreshLayout.setLoadMore(false);
            }
        });
    }

}
