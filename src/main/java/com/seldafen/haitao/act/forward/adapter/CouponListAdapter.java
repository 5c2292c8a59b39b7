/*
 * Binds home-feed product items that may carry a coupon into a single cell layout. convert casts
 * each item to MHomeItemEntity, and bindCoupon fills the title, monthly sales, platform, coupon
 * and a styled price, hiding each optional field when its value is empty. It then sizes the image
 * to half the screen width and loads it with Glide.
 */
package com.seldafen.haitao.act.forward.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class CouponListAdapter extends BaseQuickAdapter {

    public CouponListAdapter() {
        super(R.layout.home_coupon_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Any item that is not an MHomeItemEntity throws ClassCastException here.
        bindCoupon(baseViewHolder, (MHomeItemEntity) o);
    }

    protected void bindCoupon(BaseViewHolder baseViewHolder, MHomeItemEntity entity) {

        // 标题
        baseViewHolder.setText(R.id.tv_title, Utils.getString(entity.getTitle()));

        if (Utils.isNull(entity.getMonthSales())) {
            // setGone with false makes the view GONE and with true makes it visible, so each
            // optional field shows only when Utils.isNull rejects its value.
            baseViewHolder.setGone(R.id.tv_sell_num, false);
        } else {
            baseViewHolder.setGone(R.id.tv_sell_num, true);
            baseViewHolder.setText(R.id.tv_sell_num, "月销" + Utils.getString(entity.getMonthSales()) + "件");
        }

        if (Utils.isNull(entity.getPlatformName())) {
            baseViewHolder.setGone(R.id.tv_platform, false);
        } else {
            baseViewHolder.setText(R.id.tv_platform, entity.getPlatformName());
            baseViewHolder.setGone(R.id.tv_platform, true);
        }

        if (Utils.isNull(entity.getCoupon())) {
            baseViewHolder.setGone(R.id.tv_coupon, false);
        } else {
            // A coupon of "5" is shown as "5元券".
            baseViewHolder.setText(R.id.tv_coupon, entity.getCoupon().concat("元券"));
            baseViewHolder.setGone(R.id.tv_coupon, true);
        }

        if (Utils.isNull(entity.getPrice())) {
            baseViewHolder.setGone(R.id.tv_price, false);
        } else {
            StringBuilder rmbPriceBuilder = new StringBuilder();
            // The "券后 " prefix is added only when the item has a coupon.
            if (Utils.isNull(entity.getCoupon())) {
                rmbPriceBuilder.append("");
            } else {
                rmbPriceBuilder.append("券后 ");
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(rmbPriceBuilder);
            // Start of the price part: 3 when the "券后 " prefix is present and 0 without it, so the
            // spans below cover only the formatted price and never the prefix.
            int emptyStartIndex = rmbPriceBuilder.length();
            builder.append(baseViewHolder.itemView.getContext().getResources().getString(R.string.STR_PRODUCT_01_01, entity.getPrice()));
            int emptyEndIndex = builder.length();
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseViewHolder.itemView.getContext(), R.color.red)), emptyStartIndex, emptyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字体大小
            float textSize = 15;//sp
            boolean textSizeDpOrSp = true;//sp=true，dp=false
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) textSize, textSizeDpOrSp);
            builder.setSpan(sizeSpan, emptyStartIndex, emptyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置字体粗细
            int textType = Typeface.BOLD;
            StyleSpan styleSpan = new StyleSpan(textType);
            builder.setSpan(styleSpan, emptyStartIndex, emptyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            baseViewHolder.setText(R.id.tv_price, builder);
            baseViewHolder.setGone(R.id.tv_price, true);
        }

        ImageView image = (ImageView) baseViewHolder.getView(R.id.iv_product_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Half of the screen width minus 10 dp; for example, AppConfig.getWidth() of 1080 and
        // AppConfig.dp2px(10) of 30 give (1080 - 30) / 2 = 525 px.
        layoutParams.width = (AppConfig.getWidth() - AppConfig.dp2px(10)) / 2;
        image.setLayoutParams(layoutParams);

        // Uses getImage when it is present and falls back to getImageUrl; a failed load shows
        // ic_default.
        Glide.with(baseViewHolder.itemView.getContext())
                .load(!Utils.isNull(entity.getImage()) ? entity.getImage() : entity.getImageUrl())
                .error(R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) baseViewHolder.getView(R.id.iv_product_image));

    }

}
