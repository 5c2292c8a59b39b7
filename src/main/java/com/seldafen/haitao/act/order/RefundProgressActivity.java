/*
 * Shows the refund progress of one goods item, whose id arrives as the "goodsUUid" intent extra.
 * initData builds an MRefund model with this activity as its listener, sets up a list whose
 * adapter has a CVRefundFooterView footer, and calls request() once at startup and again on each
 * pull-to-refresh. request() shows a progress dialog, which onSuccess or onFailed hides. onSuccess
 * reverses the flow-status list, drops entries with an empty reason, and passes the rest to the
 * adapter and the whole response to the footer.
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
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;

import java.util.Collections;
import java.util.List;

public class RefundProgressActivity extends BaseActivity<EmptyPresenter> implements MRefund.IOrderDetailListener {

    private RefundAdapter adapter;
    /**
     * Stays null if the intent lacks the extra, and is sent as the uuid of every request.
     */
    private String goodsUUid = null;
    private MRefund refund;//订单模型
    private CVRefundFooterView cvRefundFooterView;

    //初始化变量
    @Override
    protected void initData() {
        super.initData();

        goodsUUid = getIntent().getStringExtra("goodsUUid");

        setLeftButtonRes(R.string.STR_ORDER_51, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        showTitleDivider();

        // The listener is registered before the first request() below, so the reply reaches
        // onSuccess or onFailed.
        refund = new MRefund();
        refund.setOrderDetailListener(this);

        CustomRecyclerView itemsRecyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.initLinearViews(1);
        adapter = new RefundAdapter();

        cvRefundFooterView = new CVRefundFooterView(this);
        // The footer is attached before the adapter is set on the list, so it shows from the first
        // layout.
        adapter.setFooterView(cvRefundFooterView);

        itemsRecyclerView.setAdapter(adapter);

        CustomSwipeRefreshLayout swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        request();
    }

    private void request() {
        DialogTools.instance().showProgressDialog();
        // Each call builds a new param with the same uuid and its three flags set to 1.
        MRefundParam param = new MRefundParam();
        param.setUuid(goodsUUid);
        param.setRefund(1);
        param.setReturned(1);
        param.setFlowOptStatus(1);
        refund.requestProductDetail(param);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.order_refund_page;
    }

    @Override
    public void onSuccess(MRefundResponse response) {
        DialogTools.instance().hideProgressDialog();
        if (response != null) {
            if(response.getFlowOptStatus() != null){
                // Reverses the response's own list in place before filtering, so the kept entries
                // keep the reversed order: [A, B with empty reason, C] becomes [C, B, A], then [C,
                // A].
                Collections.reverse(response.getFlowOptStatus());

                List<MOrderFlowOptStatusEntity> flowOptStatusEntities = response.getFlowOptStatus();
                // The size is read again on each pass, so removals shorten the loop.
                for(int i = 0; i < flowOptStatusEntities.size(); i++){
                    if(TextUtils.isEmpty(flowOptStatusEntities.get(i).getReason())){
                        flowOptStatusEntities.remove(i);
                        // stay on the same index so the shifted next entry is checked too
                        i--;
                    }
                }
                adapter.setData(flowOptStatusEntities);
            }
            // The footer is updated even when the flow-status list is null.
            cvRefundFooterView.setData(response);
        }
    }

    @Override
    public void onFailed(String message) {
        DialogTools.instance().hideProgressDialog();
        // A null or empty message shows no toast, but the dialog is still hidden.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.toastShort(message);
        }
    }
}
