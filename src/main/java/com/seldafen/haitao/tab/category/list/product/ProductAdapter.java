/*
 * Binds MHomeItemEntity to a product card. Title and price text come from PriceUtil, and the card
 * also shows the platform name, platform logo and an optional discount label. The product image is
 * loaded with Glide, with a default image on error.
 */
package com.seldafen.haitao.tab.category.list.product;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.util.PriceUtil;

public class ProductAdapter extends BaseQuickAdapter {

    public ProductAdapter() {
        super(R.layout.grid_product_view_card);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // The adapter is raw, so every item is cast here. Any item that is not an MHomeItemEntity
        // throws ClassCastException.
        convertProduct(helper, (MHomeItemEntity) item);
    }

    protected void convertProduct(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        helper.setText(R.id.tv_product_name, PriceUtil.getTitle(helper.itemView.getContext(), item.getTitle(), item.getCornerMark()))
                .setText(R.id.tv_product_price, PriceUtil.getPrice(helper.itemView.getContext(), item.getSubtitle(), item.getReservedTitle()))
                .setText(R.id.tv_shipper, item.getPlatformName());
        MPromotionEntity promotion = item.getPromotion();
        // getPromotion must return non-null. The label appears only for a promotion that is not
        // defaultInit and has a non-empty title.
        if (!promotion.defaultInit && !TextUtils.isEmpty(promotion.getTitle())) {
            // setGone takes a visibility flag: true shows the label and false removes it from
            // layout.
            helper.setGone(R.id.tv_discount, true).setText(R.id.tv_discount, promotion.getTitle());
        } else {
            helper.setGone(R.id.tv_discount, false);
        }
        HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_platform_logo),0);
        // If the product image fails to load, ic_default is shown instead.
        Glide.with(helper.itemView.getContext())
                .load(item.getImageUrl())
                .error(R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_product_image));
    }

}
