/*
 * Builds the bottom strip of an order entry as a vertical LinearLayout that inflates its own child
 * layout. Both constructors run the same setup, so the strip looks the same whether it is made in
 * code or from XML. Callers fill in text, toggle visibility and attach listeners through the
 * getters.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;

public class CVOrdreBottomView extends LinearLayout {



    private CustomTextView tvCount;
    private TextView tvOrderDelete;
    private LinearLayout layoutBottomButton;
    private CustomTextView btnCancel;
    private CustomTextView btnPay;

    public CVOrdreBottomView(Context context) {
        super(context);
        initViews();
    }

    public CVOrdreBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Styling is applied before inflation. The inflate call attaches the layout's children to this
     * view, which is why the findViewById lookups below find them. The casts assume those ids
     * exist in that layout with those widget types.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        setPadding(0,AppConfig.dp2px(5),0,AppConfig.dp2px(5));
        LayoutInflater.from(getContext()).inflate(R.layout.order_bottom_view, this,true);
        tvCount = (CustomTextView) findViewById(R.id.tv_count);
        tvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);
        layoutBottomButton = (LinearLayout) findViewById(R.id.layout_bottom_button);
        btnCancel = (CustomTextView) findViewById(R.id.btn_cancel);
        btnPay = (CustomTextView) findViewById(R.id.btn_pay);
        // Replaces any background the layout gave the pay button with a rounded shape built by
        // AppConfig.
        btnPay.setBackground(AppConfig.getRoundRimShape(3, 0xFFFF7171));
    }


    /**
     * The getters return the live child views, so changes made by callers show directly in this
     * strip.
     */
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
}
