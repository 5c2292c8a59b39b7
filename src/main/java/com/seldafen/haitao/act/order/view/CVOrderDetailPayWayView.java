/*
 * Fills the pay-way, pay-date and note rows of an order detail from an OrderDetailEntity. setData
 * takes each value from the order group, the regular order or the bill order, whichever the rules
 * below pick.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MBillOrderEntity;
import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.util.DateTools;

public class CVOrderDetailPayWayView extends LinearLayout {

    CustomTextView tvPayWay, tvPayTime, tvNote;

    public CVOrderDetailPayWayView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailPayWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Applies 10dp horizontal padding and a white background in code before the layout is
        // inflated into this view.
        this.setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_pay_way_view, this, true);
        tvPayWay = findViewById(R.id.tv_pay_way);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvNote = findViewById(R.id.tv_note);
    }

    public void setData(OrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity == null) {
            return;
        }
        MOrderEntity order = orderDetailEntity.getOrder();
        MBillOrderEntity pdOrder = orderDetailEntity.getPdOrder();
        // The pay-way text is cleared on every call, whatever the entity holds.
        tvPayWay.setCustomText("");
        // A pay time of 0 counts as unset. The order group's time wins when it is non-zero,
        // otherwise the bill order's is used, formatted as yyyy-MM-dd. If neither has one, the
        // previous text stays.
        if (orderDetailEntity.getOrderGroup() != null && 0L != orderDetailEntity.getOrderGroup().getPayTime()) {
            tvPayTime.setCustomText(DateTools.dateFormat("yyyy-MM-dd", orderDetailEntity.getOrderGroup().getPayTime()));
        } else if (pdOrder != null && 0L != pdOrder.getPayTime()) {
            tvPayTime.setCustomText(DateTools.dateFormat("yyyy-MM-dd", pdOrder.getPayTime()));
        }

        // The note prefers the regular order when it has a non-empty uuid, then the bill order
        // under the same test; otherwise the old note stays.
        if (null != order && !TextUtils.isEmpty(order.getOrderUuid())) {
            tvNote.setCustomText(order.getUserRemark());
        } else if (pdOrder != null && !TextUtils.isEmpty(pdOrder.getOrderUuid())) {
            tvNote.setCustomText(pdOrder.getUserRemark());
        }

    }
}
