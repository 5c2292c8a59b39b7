/*
 * Shows a paged list from the server with pull-to-refresh and push-to-load-more. initData sets the
 * title bar, then initViews wires the adapter, the click forwarding and both pull listeners, and
 * fires the first request. request posts the page number with a fixed page size. On success a
 * refresh clears the shared dataList before appending, and the same list is handed to the adapter
 * again. On failure a load-more rolls the page number back. The isLoadMore flag blocks overlapping
 * load-more requests until a response arrives.
 */
package com.seldafen.haitao.act.inventory;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.inventory.adapter.InventoryAdapter;
import com.seldafen.haitao.act.inventory.model.MInventoryResp;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.BottomSpaceItemDecoration;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 备货中心
 */
public class ActInventory extends BaseActivity<EmptyPresenter> {
    /**
     * 刷新布局
     */
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * 适配器
     */
    private InventoryAdapter inventoryAdapter;
    /**
     * 是否加载
     */
    private boolean isLoadMore = false;
    /**
     * 当前页码
     */
    private int currentPageNum = 1;
    /**
     * 每页条目数
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 列表数据
     */
    private List<MHomeItemEntity> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.inventory_page;
    }

    @Override
    protected void initData() {
        super.initData();
        //标题栏
        setTitleBar(R.string.MY_INVENTORY_01, view -> ActManager.instance().popActivity());
        setTitleBar(0, 0, 0, null);
        initPresenter();
        initViews();
    }


    /***
     * 初始化View
     */
    protected void initViews() {
        CustomRecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        //初始化SwipeRefreshLayout（下拉刷新控件）
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        itemsRecyclerView.initLinearViews(1);
        inventoryAdapter = new InventoryAdapter();
        itemsRecyclerView.setAdapter(inventoryAdapter);
        int recyclerViewSpaceSize = getResources().getDimensionPixelSize(R.dimen.recycleview_space_size_08);
        // Adds a fixed gap below each item, taken from a dimension resource.
        itemsRecyclerView.addItemDecoration(new BottomSpaceItemDecoration(recyclerViewSpaceSize));
        // The click reads from this activity's dataList, which is the same list object given to
        // the adapter, so a position always maps to the row on screen.
        inventoryAdapter.setItemClickListener(position -> {
            SecondForwardHelper.forward(ActInventory.this,
                    dataList.get(position).getForwardWeb(),
                    dataList.get(position).getForwardUrl(),
                    dataList.get(position).getShare());
        });
        //刷新与加载监听
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                currentPageNum = 1;
                // Resetting to page 1 first makes the refresh fetch the first page, and the old
                // rows are replaced only when it succeeds.
                request(true);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                if (!isLoadMore) {
                    isLoadMore = true;
                    // The page number goes up before the request; on failure it is rolled
                    // back, so the next load-more asks for the same page again.
                    currentPageNum += 1;
                    request(false);
                }
            }
        });
        // The first load runs as a refresh, so the list starts from page 1.
        request(true);
    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否刷新
     */
    private void request(boolean isRefresh) {
        Map<String, String> params = new ArrayMap<>();
        // Every call sends the same fixed id; only the page value changes between requests.
        params.put("id", "99986");
        params.put("page", "" + currentPageNum); //当前页
        params.put("pageSize", "" + PAGE_SIZE); //每页条目数
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                isLoadMore = false;
                // Old rows are cleared only once a refresh response arrives, so the list stays on
                // screen while loading and is kept as it was if the request fails.
                if (isRefresh) {
                    dataList.clear();
                }
                MInventoryResp result = Utils.parseJson(response, MInventoryResp.class);
                // A null parse result or null data still updates the adapter and ends the loading
                // state; after a refresh that leaves an empty list.
                if (result != null) {
                    if (result.getData() != null) {
                        dataList.addAll(result.getData());
                    }
                }
                // The same list object is passed every time, so the adapter and the click handler
                // keep reading the same data.
                inventoryAdapter.setData(dataList);
                swipeRefreshLayout.setLoadMore(false);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String errorMsg) {
                isLoadMore = false;
                // Only a load-more advanced the page. For example, while on page 3, a failed
                // load-more asks for page 4 and rolls back to 3, while a failed refresh stays on
                // page 1.
                if (!isRefresh) {
                    currentPageNum -= 1;
                }
                //结束加载更多状态
                swipeRefreshLayout.setLoadMore(false);
            }
        });
    }
}
