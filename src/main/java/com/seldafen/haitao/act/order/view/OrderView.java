/*
 * Shows one order tab as an ExpandableListView of order groups, with each group's orders as
 * children and every group kept expanded, under a paged pull-to-refresh layout. Pull-down and
 * autoRefresh ask for page 1 with isRefresh set, and pull-up asks for the next page while more
 * pages remain. The adapter reports cancel, pay and child clicks through orderOperListener. A
 * cancel is sent through the same MOrders instance, and results of every kind come back through
 * onSuccess or onFailed. An empty or non-order response clears the adapter and shows the empty
 * panel instead of keeping the earlier pages.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.Second99959Activity;
import com.seldafen.haitao.act.order.adapter.OrderAdapter;
import com.seldafen.haitao.act.order.model.MDelOrderParam;
import com.seldafen.haitao.act.order.model.MOrderResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class OrderView extends RelativeLayout implements MOrders.IOrdersListener {

    private MOrders orders;
    /**
     * Page last requested or reported. onSuccess overwrites it from the response, and load-more
     * adds one before sending.
     */
    private int pageNum = 1;
    private static final int PAGE_SIZE = 10;
    private boolean lastPage = false;
    /**
     * True only while the last successful response was not the last page. onFailed resets it.
     */
    private boolean isLoadMore = false;
    /**
     * While true, the next non-empty response replaces contentEntities instead of appending to it.
     * It is cleared only in that branch, so an empty refresh response leaves it set.
     */
    private boolean isRefresh;
    private CustomRefreshView refreshLayout;
    private OrderAdapter orderAdapter;
    private ExpandableListView expandableListView;
    private View layoutNoOrder;
    private CustomTextView tvInfo, btnGoHome;

    private MOrders.OrderType orderType;
    /**
     * Groups loaded so far. onItemClick indexes it first by group position and then by child
     * position.
     */
    private List<MOrderResponse.ContentEntity> contentEntities = new ArrayList<>();
    private Second99959Activity.IProductClick listener = null;

    public OrderView(Context context, MOrders.OrderType type) {
        super(context);
        this.orderType = type;
        initViews();
    }

    public void freeMemory() {
        if (orderAdapter != null) {
            orderAdapter.freeMemory();
        }
        if (contentEntities != null) {
            contentEntities.clear();
            contentEntities = null;
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_view, this, true);
        refreshLayout = (CustomRefreshView) findViewById(R.id.refresh_layout);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        layoutNoOrder = findViewById(R.id.layout_no_order);
        tvInfo = (CustomTextView) findViewById(R.id.tv_info);
        btnGoHome = (CustomTextView) findViewById(R.id.btn_go_home);

        orders = new MOrders(this);

        orderAdapter = new OrderAdapter();
        orderAdapter.setListener(orderOperListener);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer closes before the request is sent, and pageNum moves one past the
                // last reported page. When the last response was the last page, or a request
                // failed, the footer shows no-more-data instead.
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
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                // Makes the page-1 response replace the loaded groups. setNoMoreData(false) above
                // reopens load-more.
                isRefresh = true;
                pageNum = 1;

                request(pageNum);
            }
        });

        expandableListView.setAdapter(orderAdapter);
        // The indicator and dividers are removed because expandAllGroup and the click handler
        // below keep groups open.
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        // Consume group clicks so the groups stay expanded
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView v, View source, int groupPosition, long id) {
                return true;
            }
        });

        btnGoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().goHome();
            }
        });
    }

    public void autoRefresh(){
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Builds the query for the given page with PAGE_SIZE 10. All sends no filter, WaitPay sets a
     * status, and the other tabs set a status type.
     */
    public void request(int pageNum) {
        MQueryOrdersParam param = new MQueryOrdersParam();
        param.setPageNo(pageNum);
        param.setPageSize(PAGE_SIZE);
        param.setDeepth(4);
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

    /**
     * Called after each setData so that groups added by a later page open as well.
     */
    private void expandAllGroup() {
        for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Assigned in a field initializer, which runs before the constructor calls initViews, so it is
     * already set when handed to the adapter.
     */
    OrderAdapter.IOrderOperListener orderOperListener = new OrderAdapter.IOrderOperListener() {
        @Override
        public void onCancel(String groupUuid) {
            cancelOrder(groupUuid);
        }

        @Override
        public void onPay(String orderId) {
            pay(orderId);
        }

        @Override
        public void onItemClick(int groupPosition, int childPosition) {
            if (listener != null) {
                // Resolves the clicked child to its order id through contentEntities. Both
                // positions must match the data last given to the adapter.
                listener.onClick(contentEntities.get(groupPosition).getOrderList().get(childPosition).getId());
            }
        }
    };

    private void pay(String orderId) {
        // ToPay is logged on every pay click, and a tab-specific event is added for All or WaitPay
        // only. Events are logged even when orderId is null and no pay screen opens.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.ToPay);
        if (orderType == MOrders.OrderType.All) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P014_01);
        } else if (orderType == MOrders.OrderType.WaitPay) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P015_01);
        }
        if (orderId != null) {
            ActManager.instance().forwardPayActivity(getContext(), orderId);
        }
    }

    /**
     * Cancels a whole group by its uuid, with reason Other and a fixed description. The answer
     * arrives in onSuccess, the same as a query result.
     */
    private void cancelOrder(String groupUuid) {
        MDelOrderParam param = new MDelOrderParam();
        param.setGroupUuid(groupUuid);
        param.setReason(MDelOrderParam.Reason.Other);
        param.setReasonDescr("APP 取消购买");
        orders.requestDelOrder(param);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object object) {
        DialogTools.instance().hideProgressDialog();
        if (object instanceof MOrderResponse) {
            MOrderResponse mResponse = (MOrderResponse) object;
            // Taking the page number from the response means the next load-more asks for one past
            // the page the server returned.
            pageNum = mResponse.getPageNo();
            lastPage = mResponse.isLastPage();
            if (lastPage) {
                isLoadMore = false;
            } else {
                isLoadMore = true;
            }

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

                orderAdapter.setData(contentEntities);
                expandAllGroup();
            } else {
                // Any empty page, whether from a refresh or a load-more, empties the adapter and
                // shows the empty panel, even though contentEntities still holds the earlier
                // groups.
                orderAdapter.setData(null);
                showNoDataView();
            }
        } else {
            // Any other result type also empties the adapter and shows the empty panel, and
            // contentEntities is left unchanged.
            orderAdapter.setData(null);
            showNoDataView();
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
