/*
 * Extends the shared address view with two extra rows inflated beneath it: an insurance promise
 * and a points-deduction switch. The two setData overloads fill these rows separately, and each
 * hides its row when there is nothing to show. The points choice is kept in pointsChecked, so
 * later setData calls, such as those made when prices are refreshed, re-apply it instead of the
 * server default. Every user toggle is passed to the registered listener.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.golbalmarket.model.MOtherMap;
import com.seldafen.haitao.tab.golbalmarket.model.Summarise;
import com.seldafen.haitao.util.Utils;

/**
 * 下单页的收货地址，下面加上保险承诺和积分抵扣两行
 */
public class OrderShopAddressView extends ShopAddressView {

    private LinearLayout layoutPicc;
    private ImageView ivPicc;
    private CustomTextView tvPicc;
    private LinearLayout layoutPoints;
    private CustomTextView tvTotalPoints;
    private CustomTextView tvDeductionAmount;
    private CheckBox cbSelectPoints;

    private OnCheckPointsChangeListener checkPointsChangeListener = null;
    private boolean pointsChecked = false;
    /**
     * Set by the first setData call that has points, so the server default is applied only once
     * per view.
     */
    private boolean pointsInited = false;

    public interface OnCheckPointsChangeListener {
        void onCheckPointsChange(boolean checked);
    }

    public OrderShopAddressView(Context context) {
        this(context, null);
    }

    public OrderShopAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adds the extra rows to this view after the ShopAddressView constructor has run.
        LayoutInflater.from(context).inflate(R.layout.order_shop_address_extra, this, true);
        layoutPicc = findViewById(R.id.layout_picc);
        ivPicc = findViewById(R.id.iv_picc);
        tvPicc = findViewById(R.id.tv_picc);
        layoutPoints = findViewById(R.id.layout_points);
        tvTotalPoints = findViewById(R.id.tv_total_points);
        tvDeductionAmount = findViewById(R.id.tv_deduction_amount);
        cbSelectPoints = findViewById(R.id.cb_select_points);
    }

    public void setCheckPointsChangeListener(OnCheckPointsChangeListener listener) {
        checkPointsChangeListener = listener;
    }

    /**
     * 保险承诺：没有文案时隐藏
     */
    public void setData(MOtherMap otherMap) {
        // A null map, or promise text that Utils.isNull rejects, hides the row; the icon is loaded
        // only when there is text.
        if (otherMap == null || Utils.isNull(otherMap.getPromisePicc())) {
            layoutPicc.setVisibility(View.GONE);
            return;
        }
        layoutPicc.setVisibility(View.VISIBLE);
        tvPicc.setCustomText(otherMap.getPromisePicc());
        HttpUtil.getImage(otherMap.getPiccIconUrl(), ivPicc, 0);
    }

    /**
     * 积分抵扣：有积分时显示。第一次取服务端的默认勾选，之后刷新价格时保留用户的选择；每次勾选都告诉监听者
     */
    public void setData(Summarise summarise) {
        // Zero or negative points hide the row, and pointsChecked is left as it was.
        if (summarise == null || summarise.getPoints() <= 0) {
            layoutPoints.setVisibility(View.GONE);
            return;
        }
        layoutPoints.setVisibility(View.VISIBLE);
        tvTotalPoints.setCustomText(getContext().getString(R.string.STR_ORDER_59, summarise.getPoints()));
        // Two string templates are filled, one with payPoints and one with pointsPayPrice, and
        // joined into one line.
        tvDeductionAmount.setCustomText(getContext().getString(R.string.STR_ORDER_60, String.valueOf(summarise.getPayPoints()))
                + getContext().getString(R.string.STR_ORDER_61, Utils.getString(summarise.getPointsPayPrice())));
        if (!pointsInited) {
            pointsInited = true;
            pointsChecked = summarise.isDefaultPointsChecked();
        }
        // The listener is removed before setChecked so that restoring the saved state does not
        // fire onCheckPointsChange; otherwise each price refresh would echo a toggle back.
        cbSelectPoints.setOnCheckedChangeListener(null);
        cbSelectPoints.setChecked(pointsChecked);
        cbSelectPoints.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before notifying, so a setData call triggered by the listener re-applies
                // this new choice.
                pointsChecked = isChecked;
                if (checkPointsChangeListener != null) {
                    checkPointsChangeListener.onCheckPointsChange(isChecked);
                }
            }
        });
    }
}
