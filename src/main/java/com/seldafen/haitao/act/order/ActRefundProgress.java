/*
 * Shows the progress of a return or exchange for one order item: a list of flow-status steps plus
 * a footer filled from the same response. initData creates an MRefund and registers this activity
 * as its listener. It calls request at start and again on every pull-to-refresh. Results come back
 * through onSuccess or onFailed, and both end the progress dialog and the refresh animation.
 */
package com.seldafen.haitao.act.order;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.RefundAdapter;
import com.seldafen.haitao.act.order.model.MRefund;
import com.seldafen.haitao.act.order.model.MRefundParam;
import com.seldafen.haitao.act.order.model.MRefundResponse;
import com.seldafen.haitao.act.order.model.entity.MOrderFlowOptStatusEntity;
import com.seldafen.haitao.act.order.view.CVRefundFooterView;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.Collections;
import java.util.List;

/**
 * 退换货订单详情
 */
public class ActRefundProgress extends BaseActivity<EmptyPresenter> implements MRefund.IOrderDetailListener {

    /**
     * Item id from the goodsUUid intent extra; it is sent as the uuid of every request.
     */
    private String      goodsUUid = null;
    private RefundAdapter adapter;
    private MRefund refund;
    private CVRefundFooterView cvRefundFooterView;
    private CustomSwipeRefreshLayout sfRefresh;

    @Override
    protected void initData() {
        super.initData();
        goodsUUid = getIntent().getStringExtra("goodsUUid");
        initTitle(R.string.STR_ORDER_51, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        initTitleBar();
        refund = new MRefund();
        refund.setOrderDetailListener(this);
        CustomRecyclerView itemsRecyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.initLinearViews(1);
        adapter = new RefundAdapter();
        cvRefundFooterView = new CVRefundFooterView(this);
        adapter.setFooterView(cvRefundFooterView);
        itemsRecyclerView.setAdapter(adapter);
        sfRefresh = (CustomSwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        sfRefresh.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        request();
    }

    /**
     * Shows a progress dialog, then builds the query from the uuid with the refund, returned and
     * flowOptStatus fields all set to 1, and starts it. The same MRefund and listener serve the
     * first load and every refresh.
     */
    private void request(){
        DialogTools.instance().showProgressDialog();
        MRefundParam refundParam = new MRefundParam();
        refundParam.setUuid(goodsUUid);
        refundParam.setRefund(1);
        refundParam.setReturned(1);
        refundParam.setFlowOptStatus(1);
        refund.requestProductDetail(refundParam);
    }


    @Override
    public void onSuccess( MRefundResponse result) {
        DialogTools.instance().hideProgressDialog();
        sfRefresh.setRefreshing(false);
        // A null result leaves both the list and the footer unchanged.
        if(result != null){
            if(result.getFlowOptStatus() != null) {
                // The flow entries are shown in the reverse of the order they arrive in, and any
                // entry whose reason is empty is then dropped. For example, after reversing,
                // reasons [a, "", "", b] become [a, b], because i steps back after each removal.
                Collections.reverse(result.getFlowOptStatus());
                List<MOrderFlowOptStatusEntity> list = result.getFlowOptStatus();
                for(int i = 0 ; i < list.size() ; i ++){
                    if(TextUtils.isEmpty(list.get(i).getReason())){
                        list.remove(i);
                        // the next entry has shifted into index i
                        i--;
                    }
                }
                adapter.setData(list);
            }
            // The footer is set even when the flow list is null, as long as the response itself is
            // not null.
            cvRefundFooterView.setData(result);
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        sfRefresh.setRefreshing(false);
        if(!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_refund_page;
    }

}
