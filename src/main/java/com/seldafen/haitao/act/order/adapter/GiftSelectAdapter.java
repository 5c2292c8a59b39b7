/*
 * Binds a mixed gift list. Items of type 1 are cast to GiftTitleEntity and show a title and a
 * count. Every other item is cast to GiftChildProducts and shows an image, name, price and check
 * mark.
 */
package com.seldafen.haitao.act.order.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.GiftTitleEntity;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.golbalmarket.model.GiftChildProducts;
import com.seldafen.haitao.util.Utils;

/**
 * 选赠品：类型 1 是赠品组的标题（可选几件），类型 2 是组里的一件赠品，productStatus 为 1 表示已选
 */
public class GiftSelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public GiftSelectAdapter() {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        addItemType(1, R.layout.gift_select_title_item);
        addItemType(2, R.layout.gift_select_product_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 1) {
            GiftTitleEntity title = (GiftTitleEntity) item;
            helper.setText(R.id.tv_title, Utils.getString(title.getTitle()));
            // With a choose count of 2, the label reads 可选2件.
            helper.setText(R.id.tv_choose_count, "可选" + title.getChooseCount() + "件");
        } else {
            GiftChildProducts product = (GiftChildProducts) item;
            HttpUtil.getImage(product.getProductImage(), helper.getView(R.id.iv_product_image), 0);
            helper.setText(R.id.tv_product_name, Utils.getString(product.getProductTitle()));
            helper.setText(R.id.tv_product_price, helper.itemView.getContext()
                    .getString(R.string.STR_PRODUCT_01_01, Utils.getString(product.getProductRMBPrice())));
            // Only status 1 shows as checked; any other value, such as 0, shows unchecked.
            helper.getView(R.id.iv_check).setSelected(product.getProductStatus() == 1);
        }
    }
}
