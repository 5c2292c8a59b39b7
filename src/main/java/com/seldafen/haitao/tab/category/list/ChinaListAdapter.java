/*
 * Binds each product into a card with its title, monthly sales, platform name and logo, coupon
 * badge, price line and image, hiding optional parts whose values are empty.
 */
package com.seldafen.haitao.tab.category.list;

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
import com.seldafen.haitao.util.Utils;

public class ChinaListAdapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {
    ChinaListAdapter() {
        super(R.layout.item_taobao_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, MHomeItemEntity item) {
        bindProduct(holder, item);
    }


    protected void bindProduct(BaseViewHolder helper, MHomeItemEntity item) {
        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
        // setGone takes a visibility flag: false collapses the sales line, and true shows it with
        // the formatted count.
        if (Utils.isNull(item.getSalesVolume())) {
            helper.setGone(R.id.tv_sell_num, false);
        } else {
            helper.setGone(R.id.tv_sell_num, true);
            helper.setText(R.id.tv_sell_num, "月销" + Utils.getString(item.getSalesVolume()) + "件");
        }

        if (Utils.isNull(item.getPlatformName())) {
            helper.setGone(R.id.tv_platform, false);
        } else {
            helper.setText(R.id.tv_platform, item.getPlatformName());
            helper.setGone(R.id.tv_platform, true);
        }

        if (Utils.isNull(item.getPlatformLogo())) {
            helper.setGone(R.id.iv_logo, false);
        } else {
            helper.setGone(R.id.iv_logo, true);
            // The logo loads with the adapter's context, while the product image below uses the
            // item view's context.
            Glide.with(mContext)
                    .load(item.getPlatformLogo())
                    .into((ImageView) helper.getView(R.id.iv_logo));
        }

        // The coupon badge uses setVisible rather than setGone, so it keeps its space when hidden;
        // its background is cleared when the title is empty.
        if (item.getPromotion() != null) {
            if (Utils.isNull(item.getPromotion().getTitle())) {
                helper.setVisible(R.id.tv_coupon, false);
                helper.setBackgroundRes(R.id.tv_coupon,0);
            } else {
                helper.setText(R.id.tv_coupon, item.getPromotion().getTitle());
                helper.setBackgroundRes(R.id.tv_coupon,R.mipmap.coupon_bg);
                helper.setVisible(R.id.tv_coupon, true);
            }
        } else {
            helper.setVisible(R.id.tv_coupon, false);
        }

        if (Utils.isNull(item.getSubtitle())) {
            helper.setGone(R.id.tv_price, false);
        } else {
            // The prefix is added only when a coupon title exists, and start marks where the price
            // begins, so with the three-character prefix the spans cover the price alone, from
            // index 3 to the end.
            StringBuilder builder = new StringBuilder();
            if (item.getPromotion() != null && !Utils.isNull(item.getPromotion().getTitle())) {
                builder.append("券后 ");
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(builder);
            int start = builder.length();
            ssb.append(helper.itemView.getContext().getResources().getString(R.string.STR_PRODUCT_01_01, item.getSubtitle()));
            int end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the size 15 in dp, not pixels, and the spans make the price red
            // and bold.
            ssb.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_price, ssb);
            helper.setGone(R.id.tv_price, true);
        }

        // Falls back to the default image on load errors and fades the loaded image in.
        Glide.with(helper.itemView.getContext())
                .load(item.getImageUrl())
                .error(R.mipmap.ic_default)
                .crossFade()//渐变处理
                .into((ImageView) helper.getView(R.id.iv_product_image));
    }

}
