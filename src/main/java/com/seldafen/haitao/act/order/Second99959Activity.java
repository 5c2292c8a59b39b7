/*
 * Shows one order list chosen by the serializable "type" extra, or the wait-pay list when the
 * inherited web value is "99959". A per-type title is set, and a single view is placed in
 * layout_order: OrderView for WaitPay, OrderStatusView for the other listed types. Both views
 * report taps to productClickListener, which opens order details. onDestroy frees the status view
 * if one was built.
 */
package com.seldafen.haitao.act.order;

import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.view.OrderStatusView;
import com.seldafen.haitao.act.order.view.OrderView;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.EmptyPresenter;

public class Second99959Activity extends SecondIntentActivity<EmptyPresenter> {
    OrderStatusView orderStatusView;
    OrderView orderView;
    private LinearLayout layoutOrder;

    private MOrders.OrderType orderType;

    @Override
    protected void initData() {
        super.initData();

        // The extra can be null; the "99959" check then still yields WaitPay.
        orderType = (MOrders.OrderType) getIntent().getSerializableExtra("type");
        // 链接为99959时显示待付款订单
        if (web != null && web.equals("99959")) {
            orderType = MOrders.OrderType.WaitPay;
        }
        layoutOrder = (LinearLayout) findViewById(R.id.layout_order);
        // STR_ORDER_04 stays as the title when the type is null or has no case, and then no list
        // view is added.
        int titleId = R.string.STR_ORDER_04;
        if (orderType != null)
            switch (orderType) {
                case WaitPay:
                    titleId = R.string.STR_ORDER_02;
                    // Only WaitPay uses OrderView; the other listed types all go through
                    // addOrderStatusView.
                    orderView = new OrderView(this, orderType);
                    orderView.setListener(productClickListener);
                    layoutOrder.removeAllViews();
                    layoutOrder.addView(orderView);
                    orderView.autoRefresh();
                    break;
                case WaitShip:
                    titleId = R.string.STR_ORDER_08;
                    addOrderStatusView();
                    break;
                case AlreadyShip:
                    titleId = R.string.STR_ORDER_09;
                    addOrderStatusView();
                    break;
                case RefundSale:
                    titleId = R.string.STR_ORDER_10;
                    addOrderStatusView();
                    break;
                case WaitEvaluate:
                    titleId = R.string.STR_ORDER_70;
                    addOrderStatusView();
                    break;
                default:
                    break;
            }

        setLeftButtonRes(titleId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();
    }

    @Override
    protected void onDestroy() {
        // Only the status view is freed. It is still null for WaitPay or when no view was built.
        if (orderStatusView != null) {
            orderStatusView.freeMemory();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces whatever layout_order holds with a new status view for the current orderType and
     * starts its first load, so orderType must be set before this is called.
     */
    public void addOrderStatusView() {
        orderStatusView = new OrderStatusView(this, orderType);
        orderStatusView.setListener(productClickListener);
        layoutOrder.removeAllViews();
        layoutOrder.addView(orderStatusView);
        orderStatusView.autoRefresh();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_order;
    }


    public interface IProductClick {
        void onClick(String orderId);
    }

    /**
     * Each tap opens OrderDetailActivity with the tapped order's id under the key "orderId".
     */
    IProductClick productClickListener = new IProductClick() {
        @Override
        public void onClick(String orderId) {
            ActManager.instance().forwardActivity(Second99959Activity.this, OrderDetailActivity.class, "orderId", orderId);
        }
    };

}
