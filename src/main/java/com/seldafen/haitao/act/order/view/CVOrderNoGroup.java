/*
 * Paged, filtered order list without grouping, shown in a CustomRecyclerView. The request flow
 * matches the grouped list: request() and pull-to-refresh go back to page 1, the view's load-more
 * callback asks for the next page, and onSuccess from MOrders either replaces or appends
 * contentEntities before passing it to OrderNoGroupAdapter. Unlike a refresh, a load-more that
 * returns no rows keeps the rows already shown. A tap on a row reports that row's order id to the
 * listener.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.MyOrderActivity;
import com.seldafen.haitao.act.order.adapter.OrderNoGroupAdapter;
import com.seldafen.haitao.act.order.model.MOrderNoGroupResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表view(无 组)
 */
public class CVOrderNoGroup extends RelativeLayout implements MOrders.IOrdersListener {

    private static final int PAGE_SIZE = 10; // 每一页展示多少条数据

    private CustomSwipeRefreshLayout swipeRefreshLayout;

    private View layoutNoOrder;

    private OrderNoGroupAdapter groupAdapter;
    private MOrders orders;

    private int pageNum = 1;
    /**
     * Taken from each server response; while it is true, request only shows a toast and sends
     * nothing.
     */
    private boolean lastPage = false; // 是否已分页结束
    /**
     * True while a next-page request is in flight. onSuccess reads it to decide between appending
     * and replacing, and the load-more callback reads it to avoid sending a second request.
     */
    private boolean isLoadMore = false;

    // 没有数据时
    private CustomTextView tvInfo;
    private CustomTextView btnGoHome;

    /**
     * Shared with the adapter, so row positions from tap callbacks index into it.
     */
    private List<MOrderNoGroupResponse.ContentEntity> contentEntities = new ArrayList<>();

    private MyOrderActivity.IProductClick listener = null;

    private MOrders.OrderType orderType;

    public CVOrderNoGroup(Context context, MOrders.OrderType orderType) {
        super(context);
        this.orderType = orderType;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_no_group_view, this, true);

        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        layoutNoOrder = findViewById(R.id.layout_no_order);

        // 没有数据时
        tvInfo = (CustomTextView) findViewById(R.id.tv_info);
        btnGoHome = (CustomTextView) findViewById(R.id.btn_go_home);

        orders = new MOrders(this);
        groupAdapter = new OrderNoGroupAdapter(getContext());
        groupAdapter.setItemClickListener(new OrderNoGroupAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // Passes the tapped row's order id on; while no listener is set, taps do
                    // nothing.
                    listener.onClick(contentEntities.get(position).getOrderId());
                }
            }
        });

        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });

        final CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recyclerView.setAdapter(groupAdapter);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isLoadMore becomes true only when more pages exist. On the last page it stays
                // false, and request only shows the toast.
                if (!isLoadMore) {
                    isLoadMore = !lastPage;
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
     * Starts again from page 1; the response replaces the list as long as no load-more is pending.
     */
    public void request() {
        lastPage = false;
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

            orders.requestQueryOrders(orderType, param);
        }
    }

//################################# MOrders Listener begin ###########################################

    @Override
    public void onSuccess(MOrders.OrdersRequestType type, Object t) {
        // The server's page number and last-page flag overwrite the local ones.
        DialogTools.instance().hideProgressDialog();

        if (t instanceof MOrderNoGroupResponse) {
            MOrderNoGroupResponse response = (MOrderNoGroupResponse) t;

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

                groupAdapter.setData(contentEntities);
            } else {
                // 无数据
                if (!isLoadMore) {
                    contentEntities = new ArrayList<>();
                    groupAdapter.setData(contentEntities);
                }
                // The empty view appears only when nothing is left to show, so an empty last page
                // after 10 rows keeps those 10 rows visible.
                if (contentEntities == null || contentEntities.isEmpty()) {
                    showNoDataView();
                }
            }
        } else { // 无数据
            // A result of another type changes nothing unless the list is already empty.
            if (contentEntities == null || contentEntities.isEmpty()) {
                showNoDataView();
            }
        }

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
        // pageNum is rolled back, so the next load-more asks for the failed page again.
        if (isLoadMore) {
            pageNum--;
        }
        isLoadMore = false;
        // The list is left as it was; only the progress dialog is dismissed.
        DialogTools.instance().hideProgressDialog();
    }

//################################# MOrders Listener end ###########################################

    public void setListener(MyOrderActivity.IProductClick listener) {
        // Stores the receiver of order ids from row taps; it may be set at any time.
        this.listener = listener;
    }
}
