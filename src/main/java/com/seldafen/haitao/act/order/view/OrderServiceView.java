/*
 * Builds the order page's agreement row from a layout: a checkbox next to a text whose trailing
 * link opens the service terms in an in-app web page. All setup happens in the constructor.
 * Afterwards callers only ask checkedAgreementCheckbox whether the box is ticked.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.CustomSpannableString;

/**
 * 下单页的服务协议：勾选框和可点开的协议链接
 */
public class OrderServiceView extends LinearLayout {

    private CheckBox agreementCheckbox;

    public OrderServiceView(Context context) {
        // Delegates to the two-argument constructor, so inflation and span setup happen in one
        // place.
        this(context, null);
    }

    public OrderServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attaching the inflated children to this view is what lets the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.order_service_view, this, true);
        agreementCheckbox = findViewById(R.id.agreement_checkbox);
        CustomTextView linkServicePolicy = findViewById(R.id.link_service_policy);

        String prefix = context.getString(R.string.STR_ORDER_63_01);
        String link = context.getString(R.string.STR_ORDER_63_02);
        // Only the link part after the prefix is clickable.
        CustomSpannableString spannableString = new CustomSpannableString(prefix + link);
        // The span covers indices prefix.length() up to prefix.length() + link.length(); with a
        // 5-character prefix and a 4-character link, that is 5 to 9 of the joined text.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue2));
                // Keeps the link colour but drops the default underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                ActManager.instance().forwardHaitaoWebActivity(getContext(), IDs.getServiceUrl(),
                        getContext().getString(R.string.STR_SHOPING_CART_35), null);
            }
        }, prefix.length(), prefix.length() + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkServicePolicy.setCustomText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        linkServicePolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** 判断是否同意了服务协议 */
    public boolean checkedAgreementCheckbox() {
        return agreementCheckbox.isChecked();
    }
}
