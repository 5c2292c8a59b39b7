/*
 * Holds one brand product for a list: title, image, price text, a promotion and a forward target,
 * with no logic beyond getters and setters.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;

/**
 * 品牌的一件商品
 */
public class BrandGoodsEntity {

    private String title;
    private String image;
    /**
     * Price kept as text, and its accessor is spelled getRmbPrice, unlike ProductDetailEntity's
     * getRMBPrice.
     */
    private String rmbPrice;
    /**
     * Typed MPromotionEntity from the home tab model, not the PromotionEntity used by
     * ProductDetailEntity.
     */
    private MPromotionEntity promotion;
    private ForwardModule forward;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public MPromotionEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(MPromotionEntity promotion) {
        this.promotion = promotion;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

}
