/*
 * Shows one white, horizontally padded row for a price spread entry, with the entry's type
 * description as the title and a combined cash and points amount as the value.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderPriceSpreadEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;

/**
 * 功能描述:滋补优惠  自定义控件
 */

public class CVTonicAgioView extends LinearLayout {

    private CustomTextView tvTonicAgioTitle;
    private CustomTextView tvTonicAgioPrice;

    public CVTonicAgioView(Context context) {
        super(context);
        initViews();
    }


    public CVTonicAgioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * 功能描述: 初始化view
     */
    private void initViews() {
        setOrientation(HORIZONTAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_tonic_agio_info, this, true);
        tvTonicAgioTitle = (CustomTextView) findViewById(R.id.tv_tonic_agio_title);
        tvTonicAgioPrice = (CustomTextView) findViewById(R.id.tv_tonic_agio_price);
    }

    /**
     * 功能描述:设置滋补优惠数据
     */
    public void setData(MOrderPriceSpreadEntity mOrderPriceSpreadEntity){
        if (mOrderPriceSpreadEntity == null){
            return;
        }
        //滋补优惠名称
        StringBuilder tonicAgioBuilder = new StringBuilder();
        String payPrice = mOrderPriceSpreadEntity.getPayPrice();
        String payPoints = mOrderPriceSpreadEntity.getPayPoints();
        // Builds the value text. For price 10 and points 5 it reads STR_ORDER_64_01(10), then
        // STR_ORDER_64_02, then STR_ORDER_64_03(5). The separator is added only when a price part
        // is already present.
        if (!TextUtils.isEmpty(payPrice)){
            tonicAgioBuilder.append(getContext().getString(R.string.STR_ORDER_64_01,payPrice));
        }
        // Points are skipped when empty or numerically zero, so "0" and "0.00" both add nothing.
        // payPoints must parse as a number; otherwise Double.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(payPoints)&& Double.valueOf(payPoints) != 0){
            if (tonicAgioBuilder.length() >0){
                tonicAgioBuilder.append(getContext().getString(R.string.STR_ORDER_64_02));
            }
            tonicAgioBuilder.append(getContext().getString(R.string.STR_ORDER_64_03,payPoints));
        }

        // The title is set even when both parts are empty, in which case the value view is left
        // blank.
        tvTonicAgioTitle.setCustomText(mOrderPriceSpreadEntity.getTypeDescr());
        tvTonicAgioPrice.setCustomText(tonicAgioBuilder);

    }
}
