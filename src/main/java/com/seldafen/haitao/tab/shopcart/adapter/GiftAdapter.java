/*
 * Binds a list of gift description strings to the shop_cart_gift row layout. Each row gets its
 * description text, plus two shapes from AppConfig that use the same colour value for the tag and
 * the change-gift views.
 */
package com.seldafen.haitao.tab.shopcart.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public GiftAdapter(int layoutResId, @Nullable List<String> data) {
        // The layout passed to the parent is always shop_cart_gift.
        super(R.layout.shop_cart_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindGiftItem(helper,item);
    }

    protected void bindGiftItem(BaseViewHolder helper, String item){
        // Backgrounds are rebuilt on every bind because recycled rows reuse these views.
        helper.getView(R.id.tv_tag).setBackground(AppConfig.getRoundRimShape(2,0xffec6d6d));
        helper.getView(R.id.tv_change_gift).setBackground(AppConfig.getRoundShape(9,0xffec6d6d));
        helper.setText(R.id.tv_gift_desc,item);
    }
}
