/*
 * Shows one home product as a card one third of the screen wide, with image, name, price, seller
 * name with its logo, a corner-mark button and a promotion badge. initViews sets the padding and
 * the fixed width before inflating the layout and looking up the children. setData then copies
 * each field of the item into them, picking a fallback text or a visibility for each empty value.
 */
package com.seldafen.haitao.act.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;

public class CVHomeProductView extends RelativeLayout {
    //产品图片
    ImageView ivProductImage;
    //折扣
    private CustomTextView tvDiscount;
    //商品名称
    CustomTextView tvProductName;
    //商品价格
    CustomTextView tvProductPrice;
    //商家名称
    CustomTextView tvLinkName;
    //角标
    CustomButton btnDiscount;

    public CVHomeProductView(Context context) {
        super(context);
        initViews();
    }

    public CVHomeProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        int padding = AppConfig.dp2px(8);
        this.setPadding(padding, padding, padding, padding);
        // The width is floored, so a 1080 px screen and a 1081 px screen both give 360.
        double width = Math.floor(AppConfig.getWidth() / 3.0);
        this.setLayoutParams(new LayoutParams((int) width, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(getContext()).inflate(R.layout.home_product_view, this, true);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvDiscount = (CustomTextView) findViewById(R.id.tv_discount);
        tvProductName = (CustomTextView) findViewById(R.id.tv_product_name);
        tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        tvLinkName = (CustomTextView) findViewById(R.id.tv_link_name);
        btnDiscount = (CustomButton) findViewById(R.id.btn_discount);
    }

    public void setData(MHomeItemEntity homeItemEntity) {
        if (homeItemEntity == null) {
            return;
        }
        HttpUtil.getImage(homeItemEntity.getImageUrl(), ivProductImage, 0);
        // A null or empty title becomes an empty string, so a reused view shows no earlier name.
        tvProductName.setCustomText(TextUtils.isEmpty(homeItemEntity.getTitle()) ? "" : homeItemEntity.getTitle());
        // An empty subtitle clears the price text, so a reused view shows no previous price.
        if (!TextUtils.isEmpty(homeItemEntity.getSubtitle())) {
            tvProductPrice.setCustomText(getContext().getString(R.string.STR_PRODUCT_01_01, homeItemEntity.getSubtitle()));
        } else {
            tvProductPrice.setCustomText("");
        }
        // The seller logo is loaded into the text view itself rather than into an ImageView,
        // through the getImage overload that takes four extra flags.
        HttpUtil.getImage(homeItemEntity.getPlatformLogo(), tvLinkName, 0, true, false, false, false);
        tvLinkName.setCustomText(homeItemEntity.getPlatformName());
        // An empty corner mark hides the button. A non-empty one only sets its text and does not
        // change its visibility.
        if (TextUtils.isEmpty(homeItemEntity.getCornerMark())) {
            btnDiscount.setVisibility(GONE);
        } else {
            btnDiscount.setCustomText(homeItemEntity.getCornerMark());
        }

        MPromotionEntity promotionEntity = homeItemEntity.getPromotion();
        // The promotion must be non-null, since it is dereferenced here. INVISIBLE keeps the
        // badge's space, so the card layout does not shift when it is hidden.
        if (promotionEntity.defaultInit || TextUtils.isEmpty(promotionEntity.getTitle())) {
            tvDiscount.setVisibility(INVISIBLE);
        } else {
            tvDiscount.setVisibility(VISIBLE);
            tvDiscount.setCustomText(promotionEntity.getTitle());
        }
    }
}
