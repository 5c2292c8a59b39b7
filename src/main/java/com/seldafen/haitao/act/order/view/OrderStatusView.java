/*
 * Shows one tab of the order list, chosen by the MOrders.OrderType given at construction, as a
 * paged list under a pull-to-refresh layout with an empty-state panel. Pulling down or calling
 * autoRefresh sets isRefresh and asks for page 1. Pulling up asks for the next page only while the
 * last response was not the last page. request builds an MQueryOrdersParam and passes it to an
 * MOrders instance created with this view as its listener, so results come back through onSuccess
 * or onFailed. onSuccess updates pageNum, isLoadMore and contentEntities, and both the adapter and
 * the item-click handler index that list by position.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.Second99959Activity;
import com.seldafen.haitao.act.order.adapter.OrderStatusAdapter;
import com.seldafen.haitao.act.order.model.MOrderNoGroupResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusView extends RelativeLayout implements MOrders.IOrdersListener {

    private MOrders orders;
    /**
     * Page last requested or reported. onSuccess overwrites it with the response's page number,
     * and each load-more adds one to it before sending.
     */
    private int pageNum = 1;
    private static final int PAGE_SIZE = 10;
    private boolean lastPage = false;
    /**
     * True only while the last successful response was not the last page. onFailed resets it, so
     * after a failure a pull-up ends with no-more-data until a later success sets it again.
     */
    private boolean isLoadMore = false;
    /**
     * While true, the next response replaces the list instead of appending to it; an empty one
     * empties it.
     * onSuccess clears it after the replacement.
     */
    private boolean isRefresh;
    private CustomRefreshView refreshLayout;
    private OrderStatusAdapter groupAdapter;
    private View layoutNoOrder;
    private CustomTextView tvInfo, btnGoHome;

    private MOrders.OrderType orderType;
    /**
     * Loaded orders, handed to the adapter through setData. freeMemory sets it to null, and the
     * empty-response branches of onSuccess check for that before touching it.
     */
    private List<MOrderNoGroupResponse.ContentEntity> contentEntities = new ArrayList<>();
    private Second99959Activity.IProductClick listener = null;

    public OrderStatusView(Context context, MOrders.OrderType type) {
        super(context);
        this.orderType = type;
        initViews();
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void freeMemory() {
        if (groupAdapter != null) {
            groupAdapter.freeMemory();
        }
        if (contentEntities != null) {
            contentEntities.clear();
            contentEntities = null;
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_no_group_view, this, true);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutNoOrder = findViewById(R.id.layout_no_order);
        tvInfo = (CustomTextView) findViewById(R.id.tv_info);
        btnGoHome = (CustomTextView) findViewById(R.id.btn_go_home);

        // Built with this view as its listener, so query results arrive in onSuccess or onFailed.
        orders = new MOrders(this);

        groupAdapter = new OrderStatusAdapter(getContext());
        groupAdapter.setItemClickListener(new OrderStatusAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // position indexes contentEntities, so it depends on the adapter holding the
                    // same list last passed to setData.
                    listener.onClick(contentEntities.get(position).getOrderId());
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed before the request is sent, so it does not wait for the
                // data. For example, after page 1 reports that it is not the last page, pageNum
                // becomes 2 and request(2) goes out.
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                    pageNum = pageNum + 1;
                    request(pageNum);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before the request so the page-1 response replaces the list.
                // setNoMoreData(false) reopens the load-more footer that an earlier last page
                // closed.
                isRefresh = true;
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                pageNum = 1;
                request(pageNum);
            }
        });

        CustomRecyclerView itemsRecyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
        itemsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        itemsRecyclerView.setAdapter(groupAdapter);

        btnGoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().goHome();
            }
        });
    }

    /**
     * Starts the refresh layout's own refresh, which runs onRefresh above.
     */
    public void autoRefresh(){
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    public void request(int pageNum) {
        MQueryOrdersParam param = new MQueryOrdersParam();
        param.setPageNo(pageNum);
        param.setPageSize(PAGE_SIZE);
        param.setDeepth(4);
        // All adds no filter. WaitPay filters by status, while the other tabs filter by status
        // type.
        switch (orderType) {
            case All:
                break;
            case WaitPay:
                param.setStatus(MQueryOrdersParam.OrderStatus.WaitPay.getType());
                break;
            case WaitShip:
                param.setStatusType(MQueryOrdersParam.OrderStatusType.WaitShip.getType());
                break;
            case AlreadyShip:
                param.setStatusType(MQueryOrdersParam.OrderStatusType.AlreadyShip.getType());
                break;
            case RefundSale:
                param.setStatusType(MQueryOrdersParam.OrderStatusType.RefundSale.getType());
                break;
            case WaitEvaluate:
                param.setStatusType(MQueryOrdersParam.OrderStatusType.WaitEvaluate.getType());
                break;
            default:
                break;
        }
        orders.requestQueryOrders(orderType, param);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object object) {
        DialogTools.instance().hideProgressDialog();
        if (object instanceof MOrderNoGroupResponse) {
            MOrderNoGroupResponse mResponse = (MOrderNoGroupResponse) object;
            // Taking the page number from the response means the next load-more asks for one past
            // the page the server returned.
            pageNum = mResponse.getPageNo();
            lastPage = mResponse.isLastPage();
            if (lastPage) {
                isLoadMore = false;
            } else {
                isLoadMore = true;
            }

            // An empty page leaves the current list as it is, unless it answers a refresh. The
            // empty view is shown only when nothing is loaded.
            if (mResponse.getContent() != null && !mResponse.getContent().isEmpty()) {
                if (isRefresh) {
                    isRefresh = false;
                    // The response's own list becomes contentEntities, so later pages are appended
                    // to that same object.
                    contentEntities = mResponse.getContent();
                } else {
                    contentEntities.addAll(mResponse.getContent());
                }
                refreshLayout.setVisibility(VISIBLE);
                layoutNoOrder.setVisibility(GONE);

                groupAdapter.setData(contentEntities);
            } else {
                if (isRefresh) {
                    isRefresh = false;
                    if (contentEntities != null) {
                        contentEntities.clear();
                        groupAdapter.setData(contentEntities);
                    }
                }
                if (contentEntities == null || contentEntities.isEmpty()) {
                    showNoDataView();
                }
            }
        } else {
            // A result of any other type leaves the list alone and only shows the empty view when
            // nothing is loaded.
            if (contentEntities == null || contentEntities.isEmpty()) {
                showNoDataView();
            }
        }
    }

    /**
     * Each tab shows its own hint string, and only the All tab shows the go-home button. The list
     * is hidden in favour of the empty panel.
     */
    private void showNoDataView() {
        String tipInfo = "";
        switch (orderType) {
            case All:
                tipInfo = getContext().getString(R.string.STR_COMMON_17);
                btnGoHome.setVisibility(VISIBLE);
                break;
            case WaitPay:
                tipInfo = getContext().getString(R.string.STR_COMMON_18);
                btnGoHome.setVisibility(GONE);
                break;
            case WaitShip:
                tipInfo = getContext().getString(R.string.STR_COMMON_19);
                btnGoHome.setVisibility(GONE);
                break;
            case AlreadyShip:
                tipInfo = getContext().getString(R.string.STR_COMMON_20);
                btnGoHome.setVisibility(GONE);
                break;
            case RefundSale:
                tipInfo = getContext().getString(R.string.STR_COMMON_21);
                btnGoHome.setVisibility(GONE);
                break;
            case WaitEvaluate:
                tipInfo = getContext().getString(R.string.STR_COMMON_39);
                btnGoHome.setVisibility(GONE);
                break;
            default:
                break;
        }
        tvInfo.setCustomText(tipInfo);

        refreshLayout.setVisibility(GONE);
        layoutNoOrder.setVisibility(VISIBLE);
    }

    @Override
    public void onFailed(String errMsg) {
        // Stops further load-more until a later success. pageNum keeps the value load-more already
        // raised it to.
        isLoadMore = false;
        DialogTools.instance().hideProgressDialog();
    }

    public void setListener(Second99959Activity.IProductClick listener) {
        this.listener = listener;
    }
}
