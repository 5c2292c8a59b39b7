/*
 * Drives the order-group list. It binds an OrderAdapter to an ExpandableListView, requests pages
 * of MOrderResponse and merges them into contentEntities, then tells the view when a refresh or
 * load-more ends. Most tabs query through MOrders, which calls back onSuccess or onFailed. The
 * bill list calls HttpUtil directly and forwards its result into those same two callbacks.
 * bindExpandableListView must run before requestData, because the callbacks use the adapter and
 * list it stores.
 */
package com.seldafen.haitao.act.order.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.act.order.OrderDetailActivity;
import com.seldafen.haitao.act.order.adapter.OrderAdapter;
import com.seldafen.haitao.act.order.model.MDelOrderParam;
import com.seldafen.haitao.act.order.model.MOrderResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单（按订单组）：分页查询、取消订单、去支付与打开订单详情
 */
public class OrderListPresenter extends BasePresenter<OrderListContract.IView>
        implements OrderListContract.IPresenter, MOrders.IOrdersListener {

    private ExpandableListView expandableListView;
    private MOrders.OrderType orderType;
    private Activity act;
    private OrderAdapter orderAdapter;
    private final MOrders orders = new MOrders(this);
    /**
     * The groups currently shown; replaced on refresh, extended on load-more, and indexed by the
     * adapter's group positions.
     */
    private List<MOrderResponse.ContentEntity> contentEntities = new ArrayList<>();
    /**
     * Records whether the request in flight is a refresh, so the asynchronous callbacks know
     * whether to replace the list or append to it.
     */
    private boolean isRefresh = true;

    @Override
    public void bindExpandableListView(ExpandableListView expandableListView, MOrders.OrderType type, Activity act) {
        this.expandableListView = expandableListView;
        this.orderType = type;
        this.act = act;
        orderAdapter = new OrderAdapter();
        orderAdapter.setListener(new OrderAdapter.IOrderOperListener() {
            @Override
            public void onCancel(String groupUuid) {
                MDelOrderParam param = new MDelOrderParam();
                param.setGroupUuid(groupUuid);
                param.setReason(MDelOrderParam.Reason.Other);
                param.setReasonDescr("APP 取消购买");
                // A successful delete comes back as DelOrder in onSuccess, which reloads from page
                // 1.
                orders.requestDelOrder(param);
            }

            @Override
            public void onPay(String orderId) {
                if (orderId != null && OrderListPresenter.this.act != null) {
                    ActManager.instance().forwardPayActivity(OrderListPresenter.this.act, orderId);
                }
            }

            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                // Positions come from the adapter, which onSuccess feeds with contentEntities, so
                // both index the same groups.
                MOrderResponse.OrderListEntity order = contentEntities.get(groupPosition).getOrderList().get(childPosition);
                // 账单的详情按 orderUuid 取（billType 1），如 act/bill/ActMyBill
                Intent intent = new Intent(OrderListPresenter.this.act, OrderDetailActivity.class);
                // For example, in the AllBill tab the extras are the order's orderUuid and
                // billType 1; in any other tab they are its id and billType 0.
                intent.putExtra("orderId", orderType == MOrders.OrderType.AllBill ? order.getOrderUuid() : order.getId());
                intent.putExtra("billType", orderType == MOrders.OrderType.AllBill ? 1 : 0);
                ActManager.instance().forwardActivity(OrderListPresenter.this.act, intent);
            }
        });
        expandableListView.setAdapter(orderAdapter);
        expandableListView.setGroupIndicator(null);
        // 组始终展开，点击组标题不收起
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the default collapse and expand never run.
                return true;
            }
        });
    }

    /**
     * Builds a query for page pageIndex. A refresh first resets pageIndex to 1; a load-more keeps
     * the value onSuccess left, which is the last returned pageNo plus one. pageIndex and pageSize
     * are inherited from BasePresenter.
     */
    @Override
    public void requestData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            pageIndex = 1;
        }
        MQueryOrdersParam param = new MQueryOrdersParam();
        param.setPageNo(pageIndex);
        param.setPageSize(pageSize);
        param.setDeepth(4);
        // MOrders sends nothing for the bill list; it is paged from its own endpoint in the
        // same grouped form.
        if (orderType == MOrders.OrderType.AllBill) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("pageNo", pageIndex + "");
            params.put("pageSize", pageSize + "");
            params.put("deepth", "4");
            // Both outcomes go through this presenter's own onSuccess and onFailed, so bill pages
            // merge exactly like the others. QueryOrder keeps onSuccess out of the delete branch.
            HttpUtil.get(IDs.M_BILL_ORDER_LIST, params, new BaseResponse<MOrderResponse>() {
                @Override
                public void success(MOrderResponse response) {
                    OrderListPresenter.this.onSuccess(MOrders.OrdersRequestType.QueryOrder, response);
                }

                @Override
                public void failure(int errNo, String retMsg, Throwable error) {
                    OrderListPresenter.this.onFailed(retMsg);
                }
            });
            // Stops here so the MOrders query below is not sent as well.
            return;
        }
        // Only the unpaid tab adds a status filter; every other tab leaves status at -1.
        if (orderType == MOrders.OrderType.WaitPay) {
            param.setStatus(MQueryOrdersParam.OrderStatus.WaitPay.getType());
        }
        orders.requestQueryOrders(orderType == null ? MOrders.OrderType.All : orderType, param);
    }

    /**
     * Ignores results once the view is gone. Example: a load-more with pageIndex 2 returns pageNo
     * 2 and two groups. They are appended, pageIndex becomes 3, and isLastPage is passed as the
     * no-more flag.
     */
    @Override
    public void onSuccess(MOrders.OrdersRequestType type, Object object) {
        if (view == null) {
            return;
        }
        if (type == MOrders.OrdersRequestType.DelOrder) {
            requestData(true);
            return;
        }
        if (object instanceof MOrderResponse) {
            MOrderResponse response = (MOrderResponse) object;
            List<MOrderResponse.ContentEntity> content = response.getContent();
            if (isRefresh) {
                // On a refresh, null content becomes an empty list, so later appends and the
                // isEmpty check never meet null.
                contentEntities = content == null ? new ArrayList<MOrderResponse.ContentEntity>() : content;
            } else if (content != null) {
                contentEntities.addAll(content);
            }
            // Taken from the response rather than incremented locally, so the next request follows
            // the page the server says it returned.
            pageIndex = response.getPageNo() + 1;
            orderAdapter.setData(contentEntities);
            // Groups start collapsed in an ExpandableListView, so every group is expanded again
            // after each data change.
            for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            // A refresh reports "no data" when the first page is empty; a load more reports the
            // last page.
            view.updateRefresh(isRefresh, true, isRefresh ? contentEntities.isEmpty() : response.isLastPage());
        } else {
            // A payload of any other type still ends the loading state; on a refresh it is
            // reported as no data.
            view.updateRefresh(isRefresh, true, isRefresh);
        }
    }

    @Override
    public void onFailed(String error) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(error)) {
            CustomToast.toastShort(error);
        }
        // A failure ends the refresh or load-more without setting the third flag, whether or not a
        // toast was shown.
        view.updateRefresh(isRefresh, false, false);
    }
}
