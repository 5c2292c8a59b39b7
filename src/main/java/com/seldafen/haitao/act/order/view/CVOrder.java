/*
 * Paged, filtered order list shown in an ExpandableListView, where each group holds its child
 * orders and is kept expanded. Loading goes through MOrders with this view as its listener.
 * request() and pull-to-refresh start again from page 1, and scrolling near the end asks for the
 * next page. onSuccess then replaces or appends contentEntities depending on isLoadMore and passes
 * the list to OrderAdapter. Adapter callbacks send a cancel to a delete request, a pay to the
 * payment screen and an item tap to the listener with the child order id. The filter is fixed by
 * the OrderType given to the constructor.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.MyOrderActivity;
import com.seldafen.haitao.act.order.adapter.OrderAdapter;
import com.seldafen.haitao.act.order.model.MDelOrderParam;
import com.seldafen.haitao.act.order.model.MOrderResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表view
 */
public class CVOrder extends RelativeLayout implements MOrders.IOrdersListener {

    private static final int PAGE_SIZE = 10; // 每一页展示多少条数据

    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView expandableListView;
    private View layoutNoOrder;

    private OrderAdapter orderAdapter;
    private MOrders orders;

    private int pageNum = 1;
    /**
     * Taken from each server response; while it is true, request only shows a toast and sends
     * nothing.
     */
    private boolean lastPage = false; // 是否已分页结束
    /**
     * True while a next-page request is in flight. It blocks further scroll triggers and tells
     * onSuccess to append rather than replace.
     */
    private boolean isLoadMore = false;

    // 没有数据时
    private CustomTextView tvInfo;
    private CustomTextView btnGoHome;

    /**
     * The same list the adapter shows, so group and child positions from adapter callbacks index
     * into it.
     */
    private List<MOrderResponse.ContentEntity> contentEntities = new ArrayList<>();

    /**
     * Receives the child order id when an item is tapped; while it is null, taps do nothing.
     */
    private MyOrderActivity.IProductClick listener = null;

    private MOrders.OrderType orderType;

    public CVOrder(Context context, MOrders.OrderType orderType) {
        super(context);
        this.orderType = orderType;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_view, this, true);

        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        layoutNoOrder = findViewById(R.id.layout_no_order);

        // 没有数据时
        tvInfo = (CustomTextView) findViewById(R.id.tv_info);
        btnGoHome = (CustomTextView) findViewById(R.id.btn_go_home);

        // This view is passed as the result listener, so query and delete results come back
        // through onSuccess and onFailed.
        orders = new MOrders(this);
        orderAdapter = new OrderAdapter();
        // orderOperListener is a field initializer, which runs before the constructor body, so it
        // is already non-null here.
        orderAdapter.setListener(orderOperListener);

        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });

        expandableListView.setAdapter(orderAdapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        // 父项被点击时
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the flattened group and child rows. A next page is fetched
                // once fewer than 3 rows remain below the visible ones and there are more rows
                // than one page. For example, with 12 rows, the first visible at 5 and 6 visible,
                // 12 - 5 - 6 = 1, so page 2 is requested.
                if (!isLoadMore && totalItemCount != 0 && totalItemCount > PAGE_SIZE && totalItemCount - firstVisibleItem - visibleItemCount < 3) {
                    isLoadMore = true;
                    pageNum++;
                    request(pageNum);
                }
            }
        });
        btnGoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().goHome();
            }
        });
    }

    /**
     * Resets paging state so the response replaces the list instead of being appended to it.
     */
    public void request() {
        lastPage = false;
        isLoadMore = false;
        pageNum = 1;
        request(pageNum);
    }

    private void request(int pageNum) {
        if (lastPage) {
            CustomToast.toastShort("没有更多数据");
        } else {
            MQueryOrdersParam param = new MQueryOrdersParam();
            param.setPageNo(pageNum);
            param.setPageSize(PAGE_SIZE);
            param.setDeepth(4);
            // All sends no filter, WaitPay filters by status, and the remaining types filter by
            // status type.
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
            }

            // The order type is passed along with the paging and filter parameters.
            orders.requestQueryOrders(orderType, param);
        }
    }


    // 展开所有组
    private void expandAllGroup() {
        // Must run after orderAdapter.setData so that the group count matches the new data.
        for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

//################################# 订单操作回调 begin ###########################################
    OrderAdapter.IOrderOperListener orderOperListener = new OrderAdapter.IOrderOperListener() {
        @Override
        public void onCancel(String groupId) {
            cancelOrder(groupId);
        }

        @Override
        public void onPay(String groupId) {
            pay(groupId);
        }


        @Override
        public void onItemClick(int groupPosition, int childPosition) {
            if (listener != null) {
                // Looks up the child order in contentEntities by the adapter positions and passes
                // on its id.
                listener.onClick(contentEntities.get(groupPosition).getOrderList().get(childPosition).getId());
            }
        }
    };

    // 点击支付
    private void pay(String groupId) {
        // The ToPay event is logged on every tap, and a tab-specific event is logged only on the
        // All and WaitPay lists. Navigation happens only when groupId is non-null.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.ToPay);

        if (orderType == MOrders.OrderType.All) {

            // 全部订单
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P014_01);

        } else if (orderType == MOrders.OrderType.WaitPay) {

            // 待付款订单
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P015_01);

        }

        if (groupId != null) {
            ActManager.instance().forwardPayActivity(getContext(), groupId);
        }
    }

    // 取消订单
    private void cancelOrder(String groupId) {
        // Cancels the whole order group with a fixed reason and description. The result arrives in
        // onSuccess, where any object that is not an MOrderResponse clears the adapter and shows
        // the empty view.
        MDelOrderParam param = new MDelOrderParam();
        param.setGroupUuid(groupId); // 订单组id
        param.setReason(MDelOrderParam.Reason.Other);
        param.setReasonDescr("APP 取消购买");
        orders.requestDelOrder(param);
    }

//################################# 订单操作回调 end ###########################################

//################################# MOrders Listener begin ###########################################

    @Override
    public void onSuccess(MOrders.OrdersRequestType type, Object t) {
        // The server's page number and last-page flag overwrite the local ones, so the next
        // load-more counts on from the page the server returned.
        DialogTools.instance().hideProgressDialog();

        if (t instanceof MOrderResponse) {
            MOrderResponse response = (MOrderResponse) t;

            pageNum = response.getPageNo();
            lastPage = response.isLastPage();

            if (response.getContent() != null && !response.getContent().isEmpty()) {

                // A next page is appended to the current rows; a refresh swaps in the response
                // list itself.
                if (isLoadMore) {
                    contentEntities.addAll(response.getContent());
                } else {
                    contentEntities = response.getContent();
                }

                swipeRefreshLayout.setVisibility(VISIBLE);
                layoutNoOrder.setVisibility(GONE);

                orderAdapter.setData(contentEntities);

                expandAllGroup();
            } else {
                // 无数据
                orderAdapter.setData(null);
                showNoDataView();
            }
        } else { // 无数据
            orderAdapter.setData(null);
            showNoDataView();
        }

        // Cleared on every result so that the next scroll can trigger another page.
        isLoadMore = false;
    }


    // 如果无数据时 显示无数据界面
    private void showNoDataView() {
        // Picks the empty-state message for the order type. The go-home button is shown only on
        // the All list.
        String info = "";
        switch (orderType) {
            case All:
                info = getContext().getString(R.string.STR_COMMON_17);
                btnGoHome.setVisibility(VISIBLE);
                break;
            case WaitPay:
                info = getContext().getString(R.string.STR_COMMON_18);
                btnGoHome.setVisibility(GONE);
                break;
            case WaitShip:
                info = getContext().getString(R.string.STR_COMMON_19);
                btnGoHome.setVisibility(GONE);
                break;
            case AlreadyShip:
                info = getContext().getString(R.string.STR_COMMON_20);
                btnGoHome.setVisibility(GONE);
                break;
            case WaitEvaluate:
                info = getContext().getString(R.string.STR_COMMON_39);
                btnGoHome.setVisibility(GONE);
                break;
            case RefundSale:
                info = getContext().getString(R.string.STR_COMMON_21);
                btnGoHome.setVisibility(GONE);
                break;
        }

        // 没有数据
        tvInfo.setCustomText(info);

        swipeRefreshLayout.setVisibility(GONE);
        layoutNoOrder.setVisibility(VISIBLE);
    }

    @Override
    public void onFailed(String errorInfo) {
        // A failed load-more steps pageNum back, so the next scroll trigger retries that page.
        if (isLoadMore) {
            pageNum--;
        }
        isLoadMore = false;
        // The list is left as it was; only the progress dialog is dismissed.
        DialogTools.instance().hideProgressDialog();
    }

//################################# MOrders Listener end ###########################################

    public void setListener(MyOrderActivity.IProductClick listener) {
        // Stores the receiver of child order ids from item taps; it may be set at any time.
        this.listener = listener;
    }
}
