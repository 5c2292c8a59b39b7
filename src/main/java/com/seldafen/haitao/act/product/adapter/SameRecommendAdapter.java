/*
 * Binds recommended-product cards from MHomeItemEntity items: title, optional platform label,
 * optional promotion badge, price text and image. Items of type 1 get another badge background and
 * a price line that is always shown, while other items show a price only when one exists, with a
 * fixed prefix when a promotion title is present.
 */
package com.seldafen.haitao.act.product.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class SameRecommendAdapter extends BaseQuickAdapter {

    public SameRecommendAdapter() {
        super(R.layout.item_same_recommend_layout);
    }

    protected void bindItemView(BaseViewHolder holder, MHomeItemEntity item) {
        holder.setText(R.id.tv_title, Utils.getString(item.getTitle()));

        // setGone with true shows the view and with false removes it from layout, so cards without
        // a platform name drop that label entirely.
        if (Utils.isNull(item.getPlatformName())) {
            holder.setGone(R.id.tv_platform, false);
        } else {
            holder.setText(R.id.tv_platform, item.getPlatformName());
            holder.setGone(R.id.tv_platform, true);
        }

        if (item.getPromotion() != null) {
            // setVisible with false hides the badge as INVISIBLE, so it keeps its space.
            if (Utils.isNull(item.getPromotion().getTitle())) {
                holder.setVisible(R.id.tv_coupon, false);
            } else {
                holder.setVisible(R.id.tv_coupon, true);
                holder.setText(R.id.tv_coupon, item.getPromotion().getTitle());
                if (item.getType() == 1) {
                    holder.setBackgroundRes(R.id.tv_coupon, R.drawable.same_recommend_dicount_bg);
                } else {
                    holder.setBackgroundRes(R.id.tv_coupon, R.mipmap.coupon_bg);
                }
            }
        } else {
            holder.setVisible(R.id.tv_coupon, false);
        }

        // Type 1 always shows the price line, whatever the price value.
        if (item.getType() == 1) {
            holder.setText(R.id.tv_price, mContext.getResources().getString(R.string.STR_PRODUCT_01_01, Utils.getString(item.getRmbPrice())));
            holder.setGone(R.id.tv_price, true);
        } else {
            if (Utils.isNull(item.getRmbPrice())) {
                holder.setGone(R.id.tv_price, false);
            } else {
                StringBuilder preText = new StringBuilder();
                // The prefix is added only when a promotion title exists, the same case in which
                // the badge is shown.
                if (item.getPromotion() != null && !Utils.isNull(item.getPromotion().getTitle())) {
                    preText.append("券后 ");
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(preText);
                spannableStringBuilder.append(holder.itemView.getContext().getResources().getString(R.string.STR_PRODUCT_01_01, item.getRmbPrice()));
                holder.setText(R.id.tv_price, spannableStringBuilder);
                holder.setGone(R.id.tv_price, true);
            }
        }

        // A failed image load falls back to ic_default.
        Glide.with(holder.itemView.getContext())
                .load(item.getImage())
                .error(R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) holder.getView(R.id.iv_product_image));
    }

    /**
     * The raw adapter passes Object, so each item must be an MHomeItemEntity or the cast throws
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItemView(helper, (MHomeItemEntity) item);
    }
}
