/*
 * Renders each product entity as a row in the "add companion bill" list using the
 * item_add_bill_layout row layout. For each row, convert hands off to bindBillItem, which fills in
 * the title, price, platform name, discount tag, platform logo and product image. It also
 * registers the cart icon as a child-click target, so taps on it reach the adapter's item-child
 * click listener instead of the row click.
 */
package com.seldafen.haitao.tab.shopcart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.util.PriceUtil;

/**
 * 添加陪伴单商品列表适配器
 */

public class AddBillAdapter extends BaseQuickAdapter<MHomeItemEntity,BaseViewHolder> {

    public AddBillAdapter() {
        super(R.layout.item_add_bill_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
        // Kept as a separate protected method so subclasses can reuse or extend the same binding.
        bindBillItem(helper,item);
    }

    protected  void bindBillItem(BaseViewHolder helper, MHomeItemEntity item){
        helper.setText(R.id.tv_product_name, PriceUtil.getTitle(helper.itemView.getContext(),item.getTitle(), item.getCornerMark()))
                .setText(R.id.tv_product_price, PriceUtil.getPrice(helper.itemView.getContext(),item.getSubtitle(), item.getReservedTitle())).setText(R.id.tv_shipper, item.getPlatformName());
        MPromotionEntity promotion = item.getPromotion();
        // The discount label is hidden when the promotion is flagged defaultInit or has an empty
        // title; BaseViewHolder.setGone(id, false) sets the view to GONE.
        if (promotion.defaultInit || TextUtils.isEmpty(promotion.getTitle())) {
            helper.setGone(R.id.tv_discount, false);
        } else {
            // Rows are recycled, so this branch must make the label visible again after an earlier
            // row hid it.
            helper.setGone(R.id.tv_discount, true).setText(R.id.tv_discount, promotion.getTitle());
        }
        HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_logo),0);
        // If the image load fails, ic_default is shown instead.
        Glide.with(helper.itemView.getContext()).load(item.getImageUrl()).error(R.mipmap.ic_default).crossFade().into((ImageView) helper.getView(R.id.iv_product_image));
        helper.addOnClickListener(R.id.iv_shop_cart);
    }
}
