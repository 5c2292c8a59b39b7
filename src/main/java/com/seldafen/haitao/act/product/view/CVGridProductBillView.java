/*
 * Renders one product card: the image, an optional discount label, the title, a price line, and
 * the platform's name and logo. initViews inflates the card and looks up its views, and setData
 * fills them from an MHomeItemEntity, rebuilding every text on each call. The price line is a
 * styled span string. Its struck-through second part appears only when both the reserved title and
 * the corner mark are non-empty.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.StringUtil;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;

/**
 * 购买相同商品
 */
public class CVGridProductBillView extends LinearLayout {
    private CustomTextView tvDiscount;
    private ImageView ivProductImage;
    private CustomTextView tvProductName;
    private CustomTextView tvProductPrice;
    private CustomTextView tvShipper;
    private ImageView ivPlatformLogo;
    /**
     * Card width in pixels; 0 means no layout params are set here and the parent decides the size.
     */
    private int width = 0;

    public CVGridProductBillView(Context context) {
        super(context);
        initViews(context);
    }

    public CVGridProductBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CVGridProductBillView(Context context, AttributeSet attrs, int width) {
        super(context, attrs);
        // The width is stored before initViews because initViews reads it to set the layout
        // params.
        this.width = width;
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        setPadding(AppConfig.dp2px(8), 0, AppConfig.dp2px(8), 0);
        LayoutInflater.from(context).inflate(R.layout.grid_product_bill_view, this, true);
        if (width != 0) {
            // Fixed width with MATCH_PARENT height, so a width of 360 gives a card 360 pixels wide
            // and as tall as its parent allows.
            setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tvDiscount = (CustomTextView) findViewById(R.id.tv_discount);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvProductName = (CustomTextView) findViewById(R.id.tv_product_name);
        tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        tvShipper = (CustomTextView) findViewById(R.id.tv_shipper);
        ivPlatformLogo = (ImageView) findViewById(R.id.iv_platform_logo);
    }

    public void setData(MHomeItemEntity item) {
        // A null item leaves the card's previous contents in place.
        if (item == null) {
            return;
        }

        HttpUtil.getImage(item.getImageUrl(), ivProductImage, 0);
        MPromotionEntity promotionEntity = item.getPromotion();
        // getPromotion must return non-null here. The label is hidden when the promotion is a
        // default one or has an empty title.
        if (promotionEntity.defaultInit || TextUtils.isEmpty(promotionEntity.getTitle())) {
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setCustomText(promotionEntity.getTitle());
        }

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        titleBuilder.append(StringUtil.getNoEmptyStr(item.getTitle()));
        tvProductName.setCustomText(titleBuilder);

        StringBuilder buffer = new StringBuilder("");
        // The subtitle is formatted through STR_PRODUCT_01_01 and followed by two spaces; with no
        // subtitle the buffer stays empty.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            String subtitle = item.getSubtitle();
            buffer.append(getResources().getString(R.string.STR_PRODUCT_01_01, subtitle));
            buffer.append("  ");
        }

        SpannableStringBuilder priceBuilder = new SpannableStringBuilder(buffer);
        // startIndex marks the end of the subtitle part. With an empty subtitle it is 0, and the
        // red 15 dp spans cover nothing.
        int startIndex = buffer.length();

        priceBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This size span is inclusive at its start, so text inserted at index 0 would take the 15
        // dp size; the colour span is exclusive at both ends.
        priceBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // nextIndex equals startIndex, since nothing was appended after the buffer, and the
        // reserved-title spans run from here to the new end.
        int nextIndex = priceBuilder.length();
        // 原价
        if (!TextUtils.isEmpty(item.getReservedTitle()) && !TextUtils.isEmpty(item.getCornerMark())) {
            // Example: if the formatted subtitle plus its two spaces is 8 characters, red at 15 dp
            // covers 0 to 8. An appended 5-character reserved title then gets strikethrough, grey
            // and 13 dp over 8 to 13.
            priceBuilder.append(item.getReservedTitle());
            priceBuilder.setSpan(new StrikethroughSpan(), nextIndex, priceBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_999)), nextIndex, priceBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(new AbsoluteSizeSpan(13, true), nextIndex, priceBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvProductPrice.setCustomText(priceBuilder);
        tvShipper.setCustomText(item.getPlatformName());
        HttpUtil.getImage(item.getPlatformLogo(), ivPlatformLogo, 0);
    }
}
