/*
 * Builds a white, vertically stacked order summary bar containing a totals text, delete and share
 * links, and cancel and pay buttons. It sets no text or click handlers itself. Callers fetch each
 * child through the getters after construction and then fill or wire it.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;

/**
 * 功能描述: 订单合计详情--common
 */

public class OrderBottomView extends LinearLayout {
    /**
     * 运费、税费
     */
    private CustomTextView tvCount;
    /**
     * 删除订单
     */
    private TextView tvOrderDelete;
    /**
     * 分享
     */
    private TextView tvShare;
    /**
     * 底部的button 的父view .订单详情用
     */
    private LinearLayout layoutBottomButton;
    /**
     * 取消订单(选择支付方式)
     */
    private CustomTextView btnCancel;
    /**
     * 去支付(确认收货,选择线路)
     */
    private CustomTextView btnPay;

    /**
     * Both constructors run initViews, so the view is complete whether it is created in code or
     * inflated from XML.
     */
    public OrderBottomView(Context context) {
        super(context);
        initViews();
    }

    public OrderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 功能描述: 初始化view
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Only vertical padding of 5dp is applied; horizontal spacing is left to the inflated
        // layout.
        setPadding(0, AppConfig.dp2px(5), 0, AppConfig.dp2px
                (5));
        LayoutInflater.from(getContext()).inflate(R.layout.order_bottom_view, this, true);
        tvCount = (CustomTextView) findViewById(R.id.tv_count);
        tvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);
        tvShare = (TextView) findViewById(R.id.tv_share);
        layoutBottomButton = (LinearLayout) findViewById(R.id.layout_bottom_button);
        btnCancel = (CustomTextView) findViewById(R.id.btn_cancel);
        btnPay = (CustomTextView) findViewById(R.id.btn_pay);
        // The pay button's background from the layout is replaced with a rounded shape built by
        // AppConfig.getRoundRimShape.
        btnPay.setBackground(AppConfig.getRoundRimShape(3, 0xFFFF7171));
    }

    public LinearLayout getLayoutBottomButton() {
        return layoutBottomButton;
    }

    public CustomTextView getTvCount() {
        return tvCount;
    }

    public TextView getTvOrderDelete() {
        return tvOrderDelete;
    }

    public CustomTextView getBtnCancel() {
        return btnCancel;
    }

    public CustomTextView getBtnPay() {
        return btnPay;
    }

    public TextView getTvShare() {
        return tvShare;
    }


}
