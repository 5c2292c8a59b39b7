/*
 * Holds one recommended product for the user centre: title, image, two prices, platform name,
 * country logo, a promotion and a forward target. The prices are kept as strings, so any
 * formatting or currency sign comes from the data, and nothing here computes with them.
 */
package com.seldafen.haitao.act.usercenter.model;

import com.seldafen.haitao.module.ForwardModule;

/**
 * 个人中心猜你喜欢商品
 */
public class UserGoodsLike {
    private String title;
    private String image;
    /**
     * rmbPrice and rmbOriginPrice are independent strings; nothing here compares them or checks
     * that both are present.
     */
    private String rmbPrice;
    private String rmbOriginPrice;
    private String platformName;
    private String countryLogo;
    /**
     * Null unless set; it carries only a title.
     */
    private PromotionBean promotion;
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

    public String getRmbOriginPrice() {
        return rmbOriginPrice;
    }

    public void setRmbOriginPrice(String rmbOriginPrice) {
        this.rmbOriginPrice = rmbOriginPrice;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getCountryLogo() {
        return countryLogo;
    }

    public void setCountryLogo(String countryLogo) {
        this.countryLogo = countryLogo;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public static class PromotionBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
