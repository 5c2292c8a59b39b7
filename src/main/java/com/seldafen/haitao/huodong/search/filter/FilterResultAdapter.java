/*
 * Binds search-result MHomeItemEntity objects to product grid cells: title with corner mark, price
 * text, platform name and logo, an optional discount badge, and the product image loaded through
 * Glide.
 */
package com.seldafen.haitao.huodong.search.filter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.util.PriceUtil;

public class FilterResultAdapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    public FilterResultAdapter() {
        super(R.layout.grid_product_view1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MHomeItemEntity item) {
        fillProductView(holder, item);
    }

    protected void fillProductView(BaseViewHolder helper, MHomeItemEntity item) {
        helper.setText(R.id.tv_product_name, PriceUtil.getTitle(helper.itemView.getContext(), item.getTitle(), item.getCornerMark()))
                .setText(R.id.tv_product_price, PriceUtil.getPrice(helper.itemView.getContext(), item.getSubtitle(), item.getReservedTitle()))
                .setText(R.id.tv_shipper, item.getPlatformName());
        // getPromotion must return non-null, because its fields are read without a check.
        MPromotionEntity promotion = item.getPromotion();
        // The discount badge is shown only when the promotion is not default-initialised and has a
        // non-empty title; otherwise it is hidden.
        if (!promotion.defaultInit && !TextUtils.isEmpty(promotion.getTitle())) {
            helper.setGone(R.id.tv_discount, true).setText(R.id.tv_discount, promotion.getTitle());
        } else {
            helper.setGone(R.id.tv_discount, false);
        }
        HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_platform_logo), 0);
        // Loading with the application context keeps the request independent of any activity; a
        // failed load shows ic_default.
        Glide.with(AppGlobal.getAppContext())
                .load(item.getImageUrl())
                .error(R.mipmap.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_product_image));
    }
}
