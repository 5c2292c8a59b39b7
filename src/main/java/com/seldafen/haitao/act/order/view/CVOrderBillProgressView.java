/*
 * Shows the group-order progress bar of an order detail with a share button below it. The view
 * starts hidden, and setData reveals it only when the response carries a group order with
 * non-empty progress; a product-order status of "3" hides the share button instead. The share
 * button reads the response stored by setData and hands its share model to ThirdShareHelper with
 * the current activity.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;
import com.seldafen.haitao.util.STEventIDs;

/**
 * @ClassName: CVOrderBillProgressView
 * @Description: (订单详情 进度条)
 */
public class CVOrderBillProgressView extends LinearLayout {

    private CVOrderDetailProcessBar cvProcessBar;
    private CustomButton btnShare;
    /**
     * Last non-null response given to setData; the share click reads its share model.
     */
    private OrderDetailEntity response;

    public CVOrderBillProgressView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderBillProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext()).inflate(R.layout.order_order_bill_progress, this, true);
        // Stays hidden until setData finds progress to show; setData never hides it again.
        setVisibility(GONE);
        cvProcessBar = findViewById(R.id.cv_processBar);
        btnShare = findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share(response.getShareModel());
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P023_01);
            }
        });
    }

    /**
     * Null input is ignored and keeps the previous response. Status "3" on the product order hides
     * the share button and returns before the progress bar is touched. A missing group order or
     * empty progress also returns without changing visibility.
     */
    public void setData(OrderDetailEntity response) {
        if (response == null){
            return;
        }
        this.response = response;
        if (response.getPdOrder() != null && TextUtils.equals("3", response.getPdOrder().getStatus())){
            btnShare.setVisibility(GONE);
            return;
        }
        if (response.getGroupOrder() == null){
            return;
        }
        if (TextUtils.isEmpty(response.getGroupOrder().getProgress())){
            //不展示
            return;
        }
        cvProcessBar.setData(response.getGroupOrder());
        setVisibility(VISIBLE);
    }

    private void share(ShareModel shareModel) {
        // A missing share model only shows a toast asking the user to refresh and retry.
        if (shareModel == null){
            CustomToast.toastLong("信息异常,请刷新后重试...");
            return;
        }
        ThirdShareHelper.share(ActManager.instance().currentActivity(), shareModel);
    }
}
