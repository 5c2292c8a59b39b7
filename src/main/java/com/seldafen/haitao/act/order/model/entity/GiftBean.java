/*
 * Holds only the list of gift groups offered; it keeps no selection, so this object alone does not
 * record which gifts were picked.
 */
package com.seldafen.haitao.act.order.model.entity;

import com.seldafen.haitao.tab.golbalmarket.model.GiftProducts;

import java.util.List;

/**
 * 可选赠品：按赠品组分开，每组规定可选几件
 */
public class GiftBean {

    private List<GiftProducts> giftProducts;

    public List<GiftProducts> getGiftProducts() {
        return giftProducts;
    }

    public void setGiftProducts(List<GiftProducts> giftProducts) {
        this.giftProducts = giftProducts;
    }
}
