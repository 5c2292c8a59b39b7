/*
 * Order list screen whose title and header buttons depend on the order type passed in the intent.
 * OrderListPresenter binds the expandable list and supplies the refresh and load-more listeners. A
 * refresh that returns no data hides the list and shows an empty view with type-specific text and
 * a button back home. Header clicks handle going back, opening the group-buying web page and
 * showing a shortcut popup.
 */
package com.seldafen.haitao.act.order;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.view.OrderListContract;
import com.seldafen.haitao.act.order.view.OrderListPresenter;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.dialog.DialogTools;

public class MyOrderListActivity extends BaseActivity<OrderListPresenter> implements OrderListContract.IView {
    ExpandableListView expandableListView;
    private MOrders.OrderType orderType;
    private View emptyView;

    @Override
    protected void initData() {
        super.initData();

        // May be null, in which case the switch is skipped and the default title is kept.
        orderType = (MOrders.OrderType) getIntent().getSerializableExtra("type");
        // The default title, replaced only for AllBill.
        int titleRes = R.string.STR_ORDER_04;
        if (orderType != null) {
            switch (orderType) {
                case All:
                    // All shows the right menu button and hides the bill button, AllBill does the
                    // opposite, and other types leave both as in the layout.
                    findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_right).setOnClickListener(this);
                    findViewById(R.id.tv_bill).setVisibility(View.GONE);
                    break;
                case AllBill:
                    titleRes = R.string.STR_ORDER_04_01;
                    findViewById(R.id.tv_bill).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_bill).setOnClickListener(this);
                    findViewById(R.id.tv_right).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        hideTitleBar();
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
        emptyView = findViewById(R.id.layout_no_order);
        refreshView = findViewById(R.id.refresh_layout);

        expandableListView = findViewById(R.id.expandableListView);
        // The presenter needs the list and order type before its listeners are attached and the
        // first refresh starts.
        presenter.bindExpandableListView(expandableListView, orderType,this);

        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // Triggers the presenter's refresh listener for the first load.
        refreshView.autoRefresh();
    }

    @Override
    public void updateRefresh(boolean refresh, boolean success, boolean noData) {
        // The base handling runs first. The empty state replaces the list only after a refresh, so
        // a load-more with no data keeps the rows already shown.
        super.updateRefresh(refresh, success, noData);
        if (refresh && noData) {
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            TextView goHome = emptyView.findViewById(R.id.btn_go_home);
            TextView textTx = emptyView.findViewById(R.id.tv_info);
            // Only All and WaitPay set their own text; other types keep the layout's text.
            switch (orderType) {
                case All://全部订单
                    textTx.setText(getString(R.string.STR_COMMON_17));
                    break;
                case WaitPay://待付款
                    textTx.setText(getString(R.string.STR_COMMON_18));
                    break;
                default:
                    break;
            }
            // The listener is set again each time the empty state is shown, replacing the previous
            // one.
            goHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActManager.instance().goHome();
                }
            });
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left://HeaderView返回按钮
                ActManager.instance().popActivity(this);
                break;
            case R.id.tv_bill://去拼单
                // Opens the web screen with the fixed group-buying page and title, with no extra
                // argument.
                ActManager.instance().forwardHaitaoWebActivity(this, "http://www.shop.example/pdList.html", "拼单活动", null);
                break;
            case R.id.tv_right:
                // The popup is not shown once the activity is finishing, since its window is going
                // away.
                if (isFinishing()) return;
                DialogTools.getShortCutPopup(MyOrderListActivity.this).show(v);
                break;
            default:
                break;
        }
    }
}
