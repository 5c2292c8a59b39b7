/*
 * Binds one recommended-product row: the title, monthly sales, platform name and logo, a promotion
 * badge, a price line and the product image. BaseQuickAdapter calls convert for each row, and
 * convert casts the item and hands it to fillItemViews. The entity's type sets how the promotion
 * and the price appear. Type 1 shows the promotion as a red discount badge and formats its
 * subtitle and reserved title through PriceUtil. Every other type shows the promotion as a coupon
 * and builds a styled RMB price.
 */
package com.seldafen.haitao.act.product.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.PriceUtil;
import com.seldafen.haitao.util.Utils;

public class Second99963ListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are held untyped, so any item that is not an MHomeItemEntity fails at this cast.
        fillItemViews(helper, (MHomeItemEntity) item);
    }

    public Second99963ListAdapter() {
        // Every row inflates item_recommend_layout; no item list is passed here.
        super(R.layout.item_recommend_layout);
    }

    protected void fillItemViews(final BaseViewHolder helper, MHomeItemEntity itemEntity) {
        helper.setText(R.id.tv_title, PriceUtil.getTitle(helper.itemView.getContext(),
                itemEntity.getTitle(), itemEntity.getCornerMark()));
        // setGone(id, false) removes the view from layout and true shows it again, so each branch
        // sets visibility both ways for a holder that may have been hidden by an earlier item.
        if (Utils.isNull(itemEntity.getSalesVolume()))
            helper.setGone(R.id.tv_sell_num, false);
        else {
            helper.setGone(R.id.tv_sell_num, true);
            helper.setText(R.id.tv_sell_num, "月销" + Utils.getString(itemEntity.getSalesVolume()) + "件");
        }

        if (Utils.isNull(itemEntity.getPlatformName())) {
            helper.setGone(R.id.tv_platform, false);
        } else {
            helper.setText(R.id.tv_platform, itemEntity.getPlatformName());
            helper.setGone(R.id.tv_platform, true);
        }
        if (Utils.isNull(itemEntity.getPlatformLogo())) {
            helper.setGone(R.id.iv_logo, false);
        } else {
            helper.setGone(R.id.iv_logo, true);
            // The logo loads through the adapter's mContext, while the product image below uses
            // the row view's context.
            Glide.with(mContext)
                    .load(itemEntity.getPlatformLogo())
                    .into((ImageView) helper.getView(R.id.iv_logo));
        }

        // Type 1 rows hide tv_coupon with GONE, while other types use setVisible(false), which
        // keeps the view's space in the layout.
        if (itemEntity.getPromotion() != null) {
            if (Utils.isNull(itemEntity.getPromotion().getTitle())) {
                helper.setGone(R.id.tv_discount, false);
                if (itemEntity.getType() == 1) {
                    helper.setGone(R.id.tv_coupon, false);
                } else {
                    helper.setVisible(R.id.tv_coupon, false);
                }
            } else {
                // A non-empty promotion title goes to exactly one of two views and the other is
                // hidden: the red-backed tv_discount for type 1, or tv_coupon over the coupon_bg
                // image for any other type.
                if (itemEntity.getType() == 1) {
                    helper.setGone(R.id.tv_discount, true);
                    helper.setBackgroundRes(R.id.tv_discount, R.drawable.shape_red_solid);
                    helper.setText(R.id.tv_discount, itemEntity.getPromotion().getTitle());
                    helper.setGone(R.id.tv_coupon, false);
                } else {
                    helper.setGone(R.id.tv_discount, false);
                    helper.setVisible(R.id.tv_coupon, true);
                    helper.setText(R.id.tv_coupon, itemEntity.getPromotion().getTitle());
                    helper.setBackgroundRes(R.id.tv_coupon, R.mipmap.coupon_bg);
                }
            }
        } else {
            if (itemEntity.getType() == 1) {
                helper.setGone(R.id.tv_coupon, false);
            } else {
                helper.setVisible(R.id.tv_coupon, false);
            }
            helper.setGone(R.id.tv_discount, false);
        }
        if (itemEntity.getType() == 1) {
            helper.setText(R.id.tv_price, PriceUtil.getPrice(helper.itemView.getContext(),
                    itemEntity.getSubtitle(), itemEntity.getReservedTitle()));
            helper.setGone(R.id.tv_price, true);
        } else {
            if (Utils.isNull(itemEntity.getRmbPrice())) {
                helper.setGone(R.id.tv_price, false);
            } else {
                // The "券后 " prefix is added only when the promotion has a title, and its length
                // marks where the styled price begins.
                StringBuilder sb = new StringBuilder();
                if (itemEntity.getPromotion() != null) {
                    if (!Utils.isNull(itemEntity.getPromotion().getTitle())) {
                        sb.append("券后 ");
                    }
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
                int length = sb.length();
                String text = helper.itemView.getContext().getResources().getString(R.string.STR_PRODUCT_01_01, itemEntity.getRmbPrice());
                ssb.append(text);
                int length1 = ssb.length();
                // The three spans cover only the formatted price, from the end of the prefix to
                // the end of the text: with the 3-character prefix the range starts at index 3,
                // and without it at 0. The true flag on AbsoluteSizeSpan means 15
                // density-independent pixels.
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(),R.color.red)),length,length1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(15, true), length,length1,Spanned.SPAN_MARK_MARK);
                ssb.setSpan(new StyleSpan(Typeface.BOLD),length,length1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_price, ssb);
                helper.setGone(R.id.tv_price, true);
            }
        }
        // A failed product-image load shows ic_default instead, and a loaded image is cross-faded
        // in.
        Glide.with(helper.itemView.getContext())
                .load(itemEntity.getImageUrl())
                .error(R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_product_image));
    }

}
