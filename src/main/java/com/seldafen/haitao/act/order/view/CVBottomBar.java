/*
 * Bottom bar of the order confirmation page, built from an inflated layout that holds a
 * service-policy line with a tappable second half, a points section and an agreement checkbox. The
 * constructor wires the layout and the link. setData then decides whether the points section
 * shows, fills in its figures and forwards checkbox toggles to the listener from
 * setCheckPointsChangeListener. The host reads the agreement state on demand through
 * checkedAgreementCheckbox. The listener field is read at toggle time, so it can be set before or
 * after setData.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.tab.golbalwebsite.model.MAccountData;
import com.seldafen.haitao.util.Utils;

/**
 * 下单页底栏 view
 */
public class CVBottomBar extends LinearLayout {

    LinearLayout layoutPoints;
    CustomTextView tvTotalPoints; // 总积分
    CustomTextView tvDeductionAmount; // 可抵扣¥金额
    CheckBox cbSelectPoints;
    CustomTextView linkServicePolicy;
    CheckBox agreementCheckbox;

    /**
     * Stays null until setCheckPointsChangeListener is called; while it is null, points toggles
     * are dropped.
     */
    private OnCheckPointsChangeListener checkPointsChangeListener = null;

    public interface OnCheckPointsChangeListener{
        void onCheckPointsChange(boolean isSelected);
    }

    public CVBottomBar(Context context) {
        super(context);
        initViews();
    }

    public CVBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below only find them after this inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.shoping_order_confirm_bottom_bar, this, true);
        setPadding(0, 0, 0, AppConfig.dp2px(8.0F));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_f0));

        tvTotalPoints = (CustomTextView) findViewById(R.id.tv_total_points);
        tvDeductionAmount = (CustomTextView) findViewById(R.id.tv_deduction_amount);
        cbSelectPoints = (CheckBox) findViewById(R.id.cb_select_points);
        linkServicePolicy = (CustomTextView) findViewById(R.id.link_service_policy);
        layoutPoints = (LinearLayout) findViewById(R.id.layout_points);
        agreementCheckbox = (CheckBox) findViewById(R.id.agreement_checkbox);

        String blue = getContext().getString(R.string.STR_ORDER_63_01);
        String content = getContext().getString(R.string.STR_ORDER_63_02);
        StringBuilder title = new StringBuilder(blue);
        title.append(content);
        // The clickable span covers only the appended second string. For example, with 5 and 7
        // characters the title length is 12, so start is 5 and end is 12.
        int start = title.length() - content.length(), end = title.length();
        CustomSpannableString spannableString = new CustomSpannableString(title);
        spannableString.setSpan(new ClickableSpan() {

            // Colors the link part and removes the default underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue2));
                ds.setUnderlineText(false);
            }

            // Tapping the link opens the in-app web page at the service URL, with a fixed title
            // string.
            @Override
            public void onClick(View view) {
                ActManager.instance().forwardHaitaoWebActivity(getContext(), IDs.getServiceUrl(), getContext().getString(R.string.STR_SHOPING_CART_35), null);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkServicePolicy.setCustomText(spannableString);
        // A transparent highlight stops a colored background from flashing over the link while it
        // is pressed.
        linkServicePolicy.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not react.
        linkServicePolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Shows the points section only when accountData is non-null and has a positive points count;
     * otherwise the section is hidden. transactionLimits must be a numeric string because it is
     * parsed with Double.valueOf.
     */
    public void setData(String transactionLimits, MAccountData accountData){
        if (accountData != null && accountData.getPoints() > 0) {
            layoutPoints.setVisibility(VISIBLE);
            // Registered before setChecked, so applying the default state notifies the listener
            // when it changes the checkbox. A repeated setData call replaces the previous
            // listener.
            cbSelectPoints.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (checkPointsChangeListener != null){
                        checkPointsChangeListener.onCheckPointsChange(b);
                    }
                }
            });
            cbSelectPoints.setChecked(accountData.isDefaultChecked());

            //最大可用多少钱
            String maxAmount = Utils.division(accountData.getPoints()+"", "100");
            // Points convert to money at 100 per unit, and the amount is capped at
            // transactionLimits. For example, 2500 points give 25, and a limit of 10 lowers that
            // to 10.
            if (Double.valueOf(maxAmount) > Double.valueOf(transactionLimits)){
                maxAmount = transactionLimits;
            }

            // The capped amount is turned back into points, so a cap of 10 allows 1000 points. Any
            // decimal part is cut off, not rounded.
            String pointsCanUse = Utils.multiply(maxAmount, "100");
            int posDot = pointsCanUse.indexOf('.');
            if (posDot != -1){
                //舍去小数部分
                pointsCanUse = pointsCanUse.substring(0, posDot);
            }
            // The points text and the money text are joined, and only the points part is colored.
            tvDeductionAmount.setCustomText(getPointSpString(getContext().getString(R.string.STR_ORDER_60, pointsCanUse),
                    getContext().getString(R.string.STR_ORDER_61, maxAmount)));
            tvTotalPoints.setCustomText(getContext().getString(R.string.STR_ORDER_59, accountData.getPoints()));
        }else {
            layoutPoints.setVisibility(GONE);
        }
    }

    /**
     * Colors characters 0 to count.length() of count followed by amount. With a 6-character count,
     * only those first 6 characters get title_text_color.
     */
    private CustomSpannableString getPointSpString(String count, String amount){
        int red = count.length();
        StringBuilder title = new StringBuilder(count)
                .append(amount);
        CustomSpannableString pointString = new CustomSpannableString(title);

        pointString.setColorSpan(getContext(), 0, red, R.color.title_text_color);
        return pointString;
    }


    public void setCheckPointsChangeListener(OnCheckPointsChangeListener listener){
        checkPointsChangeListener = listener;
    }

    /**判断checkbox是否选中*/
    public boolean checkedAgreementCheckbox(){
        return agreementCheckbox.isChecked();
    }
}
