/*
 * Binds one shipping line option of an order into a fixed row layout: name and label, out fee,
 * base fee with its original fee, tariff text, an optional help link and the selection state.
 * updateData must be called for each bind; it fills every view from the LinesBean and installs a
 * click handler on the check box. That handler forwards a tap to the OnSelectLineListener set
 * through setSelectLineListener. The listener field is read at click time, so it may be set before
 * or after updateData.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.LineIntroduceDialog;
import com.seldafen.haitao.tab.golbalmarket.model.OrderListBean;
import com.seldafen.haitao.util.Utils;

/**
 * 功能描述: 线路选择，固定写法
 */

public class LineSelectView extends LinearLayout implements View.OnClickListener {
    private ImageView ivSelect;
    private ImageView checkBox;
    private TextView tvLineName, tvLineNamelable;
    private CustomTextView tvFeePrice;
    private CustomTextView tvFeeName;
    private CustomTextView tvOutFeePrice;
    private CustomTextView tvOutFeeName;
    private CustomTextView tvOutFeeDesc;
    private CustomTextView tvTariffPrice;
    private CustomTextView tvTariffName;
    private CustomTextView tvFeeDesc;
    private OnSelectLineListener selectLineListener;
    private TextView tvLineIntroduce;//线路介绍

    public LineSelectView(Context context) {
        super(context);
        initViews(context);
    }

    public LineSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The findViewById calls run after inflation with attachToRoot true, so they look up children
     * of this view.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_line_select, this, true);
        checkBox = (ImageView) findViewById(R.id.cb_select);
        tvLineName = (TextView) findViewById(R.id.tv_line_name);
        tvLineNamelable = (TextView) findViewById(R.id.tv_line_name_label);
        tvFeeName = (CustomTextView) findViewById(R.id.tv_fee_name);
        tvFeeDesc = (CustomTextView) findViewById(R.id.tv_fee_desc);
        tvFeePrice = (CustomTextView) findViewById(R.id.tv_fee_price);
        tvOutFeeName = (CustomTextView) findViewById(R.id.tv_out_fee_name);
        tvOutFeeDesc = (CustomTextView) findViewById(R.id.tv_out_fee_desc);
        tvOutFeePrice = (CustomTextView) findViewById(R.id.tv_out_fee_price);
        tvTariffName = (CustomTextView) findViewById(R.id.tv_tariff_name);
        tvTariffPrice = (CustomTextView) findViewById(R.id.tv_tariff_price);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        tvLineIntroduce = (TextView) findViewById(R.id.line_introduce);
    }


    /**
     * 功能描述:更新UI
     */

    public void updateData(final OrderListBean.LinesBean line, final OrderListBean order, final LinearLayout layout) {
        // The help link shows only when a logistics description exists. Tapping it opens
        // LineIntroduceDialog with the line's detail URL.
        if (Utils.isNull(line.getLineLogisticsDescr())) {
            tvLineIntroduce.setVisibility(GONE);
        } else {
            tvLineIntroduce.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_help_blue);
            Utils.addDrawableInEnd(tvLineIntroduce, getContext(), drawable, Utils.getString(line.getLineLogisticsDescr()));
            tvLineIntroduce.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LineIntroduceDialog dialog = new LineIntroduceDialog(getContext(), line.getLineLogisticsDetailUrl());
                    dialog.show();
                }
            });
        }
        // Both the check box and ivSelect mirror line.isSelected, and the click guard below relies
        // on the check box's state.
        checkBox.setSelected(line.isSelected());
        ivSelect.setSelected(line.isSelected());
        tvLineName.setText(Utils.getString(line.getLineName()));
        tvLineNamelable.setText(Utils.getString(line.getLineNameLabel()));
        tvOutFeeName.setText(Utils.getString(line.getOutFeeName()));
        // A missing description is set to an empty string explicitly, so text from an earlier
        // updateData on this same view does not linger. Otherwise the description is wrapped in
        // parentheses; the fee discount text below follows the same rule.
        if (Utils.isNull(line.getOutFeeDescr())) {
            tvOutFeeDesc.setText("");
        } else {
            tvOutFeeDesc.setText("(" + line.getOutFeeDescr() + ")");
        }
        tvOutFeePrice.setText(getContext().getString(R.string.STR_SHOPING_CART_23, line.getOutFee()));
        tvFeeName.setText(Utils.getString(line.getFeeName()));
        if (Utils.isNull(line.getFeeDiscountDescr())) {
            tvFeeDesc.setText("");
        } else {
            tvFeeDesc.setText("(" + line.getFeeDiscountDescr() + ")");
        }
        tvTariffName.setText(Utils.getString(line.getTariffName()));
        tvTariffPrice.setText(Utils.getString(line.getTariffDescr()));
        Utils.setProductTotalPrice(tvFeePrice, line.getFee(), line.getOriginalFee());
        // The label view is hidden when there is no label text; its text was already set above
        // either way.
        if (Utils.isNull(line.getLineNameLabel())) {
            tvLineNamelable.setVisibility(GONE);
        } else {
            tvLineNamelable.setVisibility(VISIBLE);
        }
        // Each updateData call replaces the previous click handler with one that captures this
        // call's line, order and layout.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already selected line does nothing. Otherwise the listener, if one is
                // set, receives ivSelect, the caller's layout, the line and the order.
                if (checkBox.isSelected()) return;
                if (selectLineListener != null) {
                    selectLineListener.onSelectLine(ivSelect, layout, line, order);
                }
            }
        });
    }

    /**
     * 功能描述: 选择线路回调
     */

    public void setSelectLineListener(OnSelectLineListener selectLineListener) {
        this.selectLineListener = selectLineListener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the caller to react when the check box of an unselected line is tapped.
     */
    public interface OnSelectLineListener {
        void onSelectLine(ImageView ivSelect, LinearLayout layout, OrderListBean.LinesBean line, OrderListBean order);
    }
}
