/*
 * Holds the data drawn on a share card: product text and image, price text, a code string,
 * optional poster text and avatar, and brand and promotion reduced to titles. It is Serializable
 * so a card can be passed or stored whole.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.io.Serializable;

/**
 * 分享卡片上的商品: 图片、标题、价格、品牌、促销、小程序码, 晒单时带用户头像与文案
 */
public class ShareCardGoods implements Serializable {
    /**
     * Fixed at 1L so stored instances still deserialize after compatible field changes, and
     * TitleEntity declares its own.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String image;
    private String rmbPrice;
    private String appletCode;
    /**
     * posterText and userAvatar are plain strings left null unless set, and no other field depends
     * on them.
     */
    private String posterText;
    private String userAvatar;
    /**
     * Brand and promotion share TitleEntity, so only their titles reach the card.
     */
    private TitleEntity brand;
    private TitleEntity promotion;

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

    public String getAppletCode() {
        return appletCode;
    }

    public void setAppletCode(String appletCode) {
        this.appletCode = appletCode;
    }

    public String getPosterText() {
        return posterText;
    }

    public void setPosterText(String posterText) {
        this.posterText = posterText;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public TitleEntity getBrand() {
        return brand;
    }

    public void setBrand(TitleEntity brand) {
        this.brand = brand;
    }

    public TitleEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(TitleEntity promotion) {
        this.promotion = promotion;
    }

    /** 品牌或促销, 只用其标题 */
    public static class TitleEntity implements Serializable {
        /**
         * The class must stay Serializable because ShareCardGoods holds it in non-transient
         * fields, or serializing a card throws NotSerializableException.
         */
        private static final long serialVersionUID = 1L;

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
