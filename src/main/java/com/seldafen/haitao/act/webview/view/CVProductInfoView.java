/*
 * Shows a product's price, a discount badge and a points badge in a horizontal black strip built
 * from an inflated layout. Both constructors run initViews, which inflates the child layout into
 * this view and caches the three text views. setData then fills them from a product entity. It
 * styles the price with spans and shows each badge only when its text is non-empty.
 */
package com.seldafen.haitao.act.webview.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.util.Utils;

public class CVProductInfoView extends LinearLayout{

    TextView priceView;
    CustomTextView discountView;
    CustomTextView pointsView;

    public CVProductInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public CVProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.black);

        // Passing true attaches the inflated children directly to this LinearLayout, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.product_bottom_info_view, this, true);
        priceView = findViewById(R.id.tv_price);
        discountView = findViewById(R.id.tv_discount);
        pointsView = findViewById(R.id.tv_points);
    }

    /**
     * A null entity leaves every view unchanged. An empty price shows a dash placeholder instead
     * of a styled price.
     */
    public void setData(ProductDetailEntity data){
        if(data == null){
            return;
        }
        if(!TextUtils.isEmpty(data.getRMBPrice())) {
            final String partPrice = "单价:";
            SpannableStringBuilder pricessb = new SpannableStringBuilder(partPrice);
            // This is the index where the bold, larger part begins, which is everything after the
            // label prefix. The label itself keeps the default size and weight.
            int style = partPrice.length();
            final String partRMB = getContext().getString(R.string.STR_PRODUCT_01_01, data.getRMBPrice());
            final String priceSuffix = Utils.getString(data.getPriceSuffix());
            pricessb.append(partRMB);
            pricessb.append(priceSuffix);
            int end = pricessb.length();
            // The size is 18 dp because the second argument is true. For example, a 3-character
            // prefix followed by 8 characters of price and suffix gives a span from 3 to 11.
            pricessb.setSpan(new AbsoluteSizeSpan(18, true), style, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 粗体显示字符
            pricessb.setSpan(new StyleSpan(Typeface.BOLD), style, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(pricessb);
        }else{
            priceView.setText("--");
        }
        // When a badge text is empty, its visibility is not touched here, so the badge keeps
        // whatever the layout or an earlier call set.
        if(!TextUtils.isEmpty(data.getCornerMark())){
            discountView.setText(data.getCornerMark());
            discountView.setVisibility(View.VISIBLE);
            discountView.setBackground(AppConfig.getRoundShape(2.0F,0xffff6d6d));
        }
        if(!TextUtils.isEmpty(data.getCornerMark1())){
            pointsView.setText(data.getCornerMark1());
            pointsView.setVisibility(View.VISIBLE);
            pointsView.setBackground(AppConfig.getRoundShape(2.0F,0xffd5a253));
        }
    }
}
