/*
 * Shows one tab of the user's orders, chosen by the OrderType passed in the launching intent under
 * "type". initData reads that type once, picks the title text and finds the container, and
 * onResume then fills the container on each return to the screen, so it relies on initData having
 * run first. All and WaitPay orders go to CVOrder, the other types to CVOrderNoGroup; both share
 * one click listener that opens OrderDetailActivity with the tapped order id.
 */
package com.seldafen.haitao.act.order;

import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.view.CVOrder;
import com.seldafen.haitao.act.order.view.CVOrderNoGroup;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * 功能描述：我的订单
 **/

public class MyOrderActivity extends BaseActivity<EmptyPresenter> {
    private LinearLayout layoutOrder;
    /**
     * Null when the intent carries no "type" extra; onResume then adds no list and the container
     * stays empty.
     */
    private MOrders.OrderType orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initData() {
        super.initData();
        orderType = (MOrders.OrderType)getIntent().getSerializableExtra("type");
        // Default title, kept for All and for a missing type, since neither has a case below.
        int titleId = R.string.STR_ORDER_04;
        if(orderType != null){
            switch (orderType){
                case WaitPay:
                    titleId = R.string.STR_ORDER_02;
                    break;
                case WaitShip:
                    titleId = R.string.STR_ORDER_08;
                    break;
                case AlreadyShip:
                    titleId = R.string.STR_ORDER_09;
                    break;
                case RefundSale:
                    titleId = R.string.STR_ORDER_10;
                    break;
                case WaitEvaluate:
                    titleId = R.string.STR_ORDER_70;
                    break;
            }
        }
        initTitle(titleId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        setupTitleBar();

        layoutOrder =findViewById(R.id.layout_order);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(orderType !=null) {
            switch (orderType) {
                case All:
                case WaitPay:
                    CVOrder order = new CVOrder(this, orderType);
                    order.setListener(productClickListener);
                    // Clearing first keeps each resume from stacking a second list on top of the
                    // old one.
                    layoutOrder.removeAllViews();
                    layoutOrder.addView(order);
                    // request is called on a newly built view on every resume, so returning from
                    // the detail screen builds and requests the list again.
                    order.request();
                    break;
                case WaitShip:
                case AlreadyShip:
                case RefundSale:
                case WaitEvaluate:
                    CVOrderNoGroup orderNoGroup = new CVOrderNoGroup(this,orderType);
                    orderNoGroup.setListener(productClickListener);
                    layoutOrder.removeAllViews();
                    layoutOrder.addView(orderNoGroup);
                    orderNoGroup.request();
                    break;
            }
        }
    }

    /**
     * Shared by both list views; it only forwards the order id to the detail screen and does not
     * check it.
     */
    IProductClick productClickListener = new IProductClick(){
        @Override
        public void onClick(String orderId) {
            ActManager.instance().forwardActivity(MyOrderActivity.this, OrderDetailActivity.class, "orderId",orderId);
        }
    };
    public interface IProductClick{
        void onClick(String orderId);
    }
}
