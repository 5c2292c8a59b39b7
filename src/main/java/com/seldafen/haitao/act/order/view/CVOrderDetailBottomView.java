/*
 * Fills the price summary at the bottom of an order detail: goods total with any discount struck
 * through, overseas and domestic postage, tariff, amount paid with an optional points badge,
 * added-service fee, and two insurance rows. setData reads the regular order first and falls back
 * to the product order only when the regular one has no uuid; the fee, service and insurance rows
 * are then shown or hidden from the same response. Amounts are formatted with STR_SHOPING_CART_23
 * through getString, and the info icon's click reads the service description that setData stores
 * in its tag.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MBillOrderEntity;
import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.act.order.model.entity.MDeliverLineEntity;
import com.seldafen.haitao.act.order.model.entity.MInsuranceEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CenteredImageSpan;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.Utils;

/**
 * @ClassName: CVOrderDetailBottomView
 * @Description: (订单详情底部)
 */
public class CVOrderDetailBottomView extends LinearLayout {

    private CustomTextView tvProductTotalPrice;
    private CustomTextView tvOverShipPrice;
    private LinearLayout layoutFee;
    private View layoutFeeLine;
    private CustomTextView tvShipPrice;
    private CustomTextView tvTariff;
    private RelativeLayout layoutSafe;
    private CustomTextView tvSafe;
    private RelativeLayout layoutFirm;
    private CustomTextView tvFirm;
    private LinearLayout layoutCharges;
    private CustomTextView tvCharges;
    /**
     * Its tag carries the added-service description set by setData; the click handler reads it
     * back.
     */
    private View ivIcon;
    private CustomTextView tvSumPrice;

    public CVOrderDetailBottomView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_bootom_view, this, true);
        tvProductTotalPrice = findViewById(R.id.tv_product_total_price);
        tvOverShipPrice = findViewById(R.id.tv_over_ship_price);
        layoutFee = findViewById(R.id.layout_fee);
        layoutFeeLine = findViewById(R.id.layout_fee_line);
        tvShipPrice = findViewById(R.id.tv_ship_price);
        tvTariff = findViewById(R.id.tv_tariff);
        layoutSafe = findViewById(R.id.layout_safe);
        tvSafe = findViewById(R.id.tv_safe);
        layoutFirm = findViewById(R.id.layout_firm);
        tvFirm = findViewById(R.id.tv_firm);
        layoutCharges = findViewById(R.id.layout_charges);
        tvCharges = findViewById(R.id.tv_charges);
        ivIcon = findViewById(R.id.iv_icon);
        tvSumPrice = findViewById(R.id.tv_sum_price);
        ivIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing tag means there is no description, so no dialog opens.
                final String content = (String)v.getTag();
                if (!TextUtils.isEmpty(content)) {
                    DialogTools.getBlueDialogForSingleButton(v.getContext(),
                            "关于增值服务费",
                            content,
                            "知道啦",
                            null).show();
                }
            }
        });
    }

    /**
     * Builds priceString, then "\n积分" replaced by the badge bitmap, then a space and total styled
     * in text_color at 13dp. E.g. a 4-character price puts the badge span on 4..7 and the space at
     * 7, and a 5-character total fills 8..13; both total spans are measured back from the end.
     */
    private SpannableStringBuilder getSumSpanString(String priceString, String total) {
        SpannableStringBuilder builder = new SpannableStringBuilder(priceString);
        builder.append("\n积分");
        builder.setSpan(new CenteredImageSpan(getContext(), getOtherDiscountView()),
                priceString.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(total);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_color)),
                builder.length() - total.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(13, true),
                builder.length() - total.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Renders an off-screen text view with a red border and the label 积分 into a bitmap for the
     * image span.
     */
    private Bitmap getOtherDiscountView() {
        CustomTextView user = new CustomTextView(getContext());
        user.setCustomText("积分");
        user.setBackgroundResource(R.drawable.shape_text_border_red);
        int padding = AppConfig.dp2px(2);
        user.setPadding(padding, padding, padding, padding);
        user.setTextColor(ContextCompat.getColor(getContext(), R.color.red_41));
        user.setTextSize(11);
        user.setGravity(Gravity.CENTER);
        return user.formatBitmap();
    }

    /**
     * response must be non-null. If neither order carries a uuid, the price rows keep their
     * previous text and only the service and insurance rows are updated.
     */
    public void setData(OrderDetailEntity response) {
        MOrderEntity order = response.getOrder();
        MBillOrderEntity pdOrder = response.getPdOrder();
        // The regular order wins whenever its uuid is present, even if a product order is also
        // set.
        if (order != null && !TextUtils.isEmpty(order.getOrderUuid())) {
            setProductTotalPrice(order.getPrice(), order.getFavorablePrice());
            tvOverShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, order.getForeignPostage()));
            // Only an empty value or the literal strings "0" and "0.00" count as free postage; any
            // other value, such as "0.0", shows the postage row and its divider.
            if (!TextUtils.isEmpty(order.getPostage()) && !TextUtils.equals("0", order.getPostage()) && !TextUtils.equals("0.00", order.getPostage())) {
                layoutFee.setVisibility(VISIBLE);
                layoutFeeLine.setVisibility(VISIBLE);
                tvShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, order.getPostage()));
            } else {
                layoutFee.setVisibility(GONE);
                layoutFeeLine.setVisibility(GONE);
            }

            tvTariff.setCustomText(getString(R.string.STR_SHOPING_CART_23, order.getTarriff()));

            final String payPrice = getString(R.string.STR_SHOPING_CART_23, order.getPayPrice());
            // Without a points description the plain paid amount is shown; otherwise the badge and
            // the STR_ORDER_66 text are appended after it.
            if (TextUtils.isEmpty(order.getReturnPointsDescr())) {
                tvSumPrice.setText(payPrice);
            } else {
                tvSumPrice.setCustomText(getSumSpanString(payPrice, getString(R.string.STR_ORDER_66, order.getReturnPointsDescr())));
            }
        } else if (pdOrder != null && !TextUtils.isEmpty(pdOrder.getOrderUuid())) {
            setProductTotalPrice(pdOrder.getPrice(), pdOrder.getFavorablePrice());
            tvOverShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, pdOrder.getForeignPostage()));

            // On this path the postage row's visibility is left as the layout or an earlier call
            // set it, and the postage is written whatever its value.
            tvShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, pdOrder.getPostage()));

            tvTariff.setCustomText(getString(R.string.STR_SHOPING_CART_23, pdOrder.getTarriff()));

            final String payPrice = getString(R.string.STR_SHOPING_CART_23, pdOrder.getPayPrice());
            if (TextUtils.isEmpty(pdOrder.getReturnPointsDescr())) {
                tvSumPrice.setCustomText(payPrice);
            } else {
                tvSumPrice.setCustomText(getSumSpanString(payPrice, getString(R.string.STR_ORDER_66, pdOrder.getReturnPointsDescr())));
            }
        }

        MDeliverLineEntity deliverLine = response.getDeliverLine();
        // The fee row appears whenever a price string is present, even "0"; its description goes
        // into the icon's tag for the dialog.
        if (deliverLine != null && !TextUtils.isEmpty(deliverLine.getAddedServicePrice())) {
            tvCharges.setCustomText(getString(R.string.STR_SHOPING_CART_23, deliverLine.getAddedServicePrice()));
            ivIcon.setTag(deliverLine.getAddedServiceDescr());
            layoutCharges.setVisibility(VISIBLE);
        } else {
            layoutCharges.setVisibility(GONE);
        }
        MInsuranceEntity insurance = response.getInsurance();
        // No insurance hides both insurance rows and ends here; the charges row above is already
        // settled.
        if (insurance == null) {
            layoutSafe.setVisibility(GONE);
            layoutFirm.setVisibility(GONE);
            return;
        }

        // The lost insured price uses the same zero rule as postage: empty, "0" and "0.00" hide
        // its row.
        if (!TextUtils.isEmpty(insurance.getLostInsuredPrice())
                && !TextUtils.equals("0", insurance.getLostInsuredPrice())
                && !TextUtils.equals("0.00", insurance.getLostInsuredPrice())) {
            //安心保
            layoutSafe.setVisibility(VISIBLE);
            tvSafe.setCustomText(getString(R.string.STR_SHOPING_CART_23, response.getInsurance().getLostInsuredPrice()));
        } else {
            layoutSafe.setVisibility(GONE);
        }
        // The broken insured price follows the same rule for its own row, independent of the row
        // above.
        if (!TextUtils.isEmpty(insurance.getBrokenInsuredPrice())
                && !TextUtils.equals("0", insurance.getBrokenInsuredPrice())
                && !TextUtils.equals("0.00", insurance.getBrokenInsuredPrice())) {
            //赔千金
            layoutFirm.setVisibility(VISIBLE);
            tvFirm.setCustomText(getString(R.string.STR_SHOPING_CART_23, response.getInsurance().getBrokenInsuredPrice()));
        } else {
            layoutFirm.setVisibility(GONE);
        }
    }

    /**
     * The main figure is the result of Utils.subtract(totalPrice, favorablePrice), formatted with
     * STR_SHOPING_CART_23. With no discount (empty, or numerically 0, so "0.00" also counts) that
     * figure stands alone. Otherwise the original total in STR_SHOPING_CART_41 plus two spaces is
     * inserted before it, and only that prefix is greyed and struck through; e.g. total "100" and
     * discount "20" give the struck original followed by the subtract result.
     */
    private void setProductTotalPrice(String totalPrice, String favorablePrice) {
        StringBuilder price = new StringBuilder();
        price.append(getString(R.string.STR_SHOPING_CART_23, Utils.subtract(totalPrice, favorablePrice)));
        if (TextUtils.isEmpty(favorablePrice) || 0 == Double.valueOf(favorablePrice)) {

            tvProductTotalPrice.setCustomText(price);
        } else {
            final String totalPriceStr = getString(R.string.STR_SHOPING_CART_41, totalPrice);
            price.insert(0, totalPriceStr + "  ");
            final CustomSpannableString priceSpan = new CustomSpannableString(price);
            priceSpan.setColorSpan(getContext(), 0, totalPriceStr.length(), R.color.grey_text_color);
            priceSpan.setSpan(new StrikethroughSpan(), 0, totalPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProductTotalPrice.setCustomText(priceSpan);
        }


    }

    /**
     * Shorthand for formatting a string resource with the view's context, used for every amount
     * above.
     */
    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }
}
