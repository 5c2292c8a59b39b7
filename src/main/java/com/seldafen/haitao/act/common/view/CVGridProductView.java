/*
 * Fills a white vertical product card from one home item: product image, promotion badge, title, a
 * price line, and the seller's name and logo. The price line is one spannable text. It starts with
 * the subtitle, formatted through STR_PRODUCT_01_01 and shown red at 15 dp, followed by the
 * reserved title prefixed with ¥, struck through, grey and 13 dp. The three-argument constructor
 * fixes the card's width before the children are looked up. The other two leave the width to the
 * parent.
 */
package com.seldafen.haitao.act.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.util.StringUtil;

public class CVGridProductView extends LinearLayout {
    //折扣
    private CustomTextView tvDiscount;
    //产品图片
    private ImageView ivProductImage;
    //商品名称
    private CustomTextView tvProductName;
    //商品价格
    private CustomTextView tvProductPrice;
    //商家
    private CustomTextView tvShipper;
    //商家logo
    private ImageView ivPlatformLogo;

    //控件宽度
    private int width = 0;

    public CVGridProductView(Context context) {
        super(context);
        initViews();
    }

    public CVGridProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CVGridProductView(Context context, AttributeSet attrs, int width) {
        super(context, attrs);
        this.width = width;
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.color.white);
        int defaultPadding = AppConfig.dp2px(8);
        this.setPadding(defaultPadding, 0, defaultPadding, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.grid_product_view, this, true);
        // width is assigned before initViews only in the three-argument constructor, so only that
        // path sets a fixed width with full parent height. At 0, no layout params are set here.
        if (width != 0) {
            this.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tvDiscount = (CustomTextView) findViewById(R.id.tv_discount);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvProductName = (CustomTextView) findViewById(R.id.tv_product_name);
        tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        tvShipper = (CustomTextView) findViewById(R.id.tv_shipper);
        ivPlatformLogo = (ImageView) findViewById(R.id.iv_platform_logo);
    }

    public void setData(MHomeItemEntity gridProductEntity) {
        if (gridProductEntity == null) {
            return;
        }
        HttpUtil.getImage(gridProductEntity.getImageUrl(), ivProductImage, 0);

        MPromotionEntity promotion = gridProductEntity.getPromotion();
        // The item's promotion must be non-null, since it is dereferenced here. A
        // default-initialised promotion or an empty title hides the badge.
        if (promotion.defaultInit || TextUtils.isEmpty((promotion.getTitle()))) {
            tvDiscount.setVisibility(GONE);
        }else {
            tvDiscount.setVisibility(VISIBLE);
            tvDiscount.setCustomText(promotion.getTitle());
        }

        SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
        nameBuilder.append(StringUtil.getNoEmptyStr(gridProductEntity.getTitle()));
        tvProductName.setCustomText(nameBuilder);

        // The formatted subtitle and its two trailing spaces form the styled prefix. When the
        // subtitle is empty the prefix has length 0 and the two spans below cover nothing.
        StringBuilder subtitle = new StringBuilder("");

        if (!TextUtils.isEmpty(gridProductEntity.getSubtitle())){
            String temp = gridProductEntity.getSubtitle();
            subtitle.append(getContext().getResources().getString(R.string.STR_PRODUCT_01_01, temp));
            subtitle.append("  ");
        }

        SpannableStringBuilder priceBuilder = new SpannableStringBuilder(subtitle);
        int length = subtitle.length();
        priceBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text later inserted at the very start take the 15 dp size
        // as well.
        priceBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // leng marks where the original price starts, so its spans cover only the appended part.
        // For example, a 6-character formatted subtitle plus two spaces gives leng 8, and ¥ plus a
        // 3-character reserved title then spans 8 to 12.
        int leng = priceBuilder.length();
        // The original price is added only when both the reserved title and the corner mark are
        // non-empty, although the corner mark itself is not shown on this card.
        if (!TextUtils.isEmpty(gridProductEntity.getReservedTitle()) && !TextUtils.isEmpty(gridProductEntity.getCornerMark())) {
            //原价
            String reservedTitle = "¥" + gridProductEntity.getReservedTitle();
            priceBuilder.append(reservedTitle);
            priceBuilder.setSpan(new StrikethroughSpan(), leng, priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_999)),
                    leng, priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(new AbsoluteSizeSpan(13, true),leng, priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvProductPrice.setCustomText(priceBuilder);

        //商家
        tvShipper.setCustomText(gridProductEntity.getPlatformName());
        //商家logo
        HttpUtil.getImage(gridProductEntity.getPlatformLogo(), ivPlatformLogo, 0);
    }
}
