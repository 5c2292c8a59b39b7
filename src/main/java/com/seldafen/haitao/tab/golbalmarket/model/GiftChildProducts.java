/*
 * Describes one product entry for display in a list built with the chad adapter library, which
 * reads each item's view type from getItemType. Prices and weights are held as strings, and
 * counts, ids and status codes as ints. getItemType always returns 2, so every instance gets the
 * same type whether it is a gift or not. The class is Serializable so it can be stored or passed
 * whole. All accessors store and return values unchanged, and only setShowButton returns the
 * instance for chaining.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping fields changes it and stops older serialized copies from loading.
 */
public class GiftChildProducts  implements MultiItemEntity, Serializable {
    /**
     * Defaults to false; its setter differs from the others by returning this.
     */
    private boolean showButton;
    /**
     * 商品折扣前价格
     */
    private String beforeDiscountPrice;
    /**
     * 商品折扣前人民币价格
     */
    private String beforeDiscountRMBPrice;
    /**
     * Defaults to false until set; nothing in this class reads it.
     */
    private boolean buyNow;
    /**
     * 折扣码
     */
    private String discountCode;
    /**
     * 商品优惠金额
     */
    private String favorable;
    /**
     * 是否是赠品(以赠品形式存在)
     */
    private boolean giftGoods;
    /**
     * 赠品链接
     */
    private String giftUrl;
    /**
     * 商品iD
     */
    private int goodsId;
    /**
     * 商品原名
     */
    private String originalName;
    /**
     * 商品原价
     */
    private String originalPrice;
    /**
     * 商品数量
     */
    private int productCount;


    /**
     * Kept as a String while goodsId is an int. The two are independent fields, and nothing here
     * ties them together.
     */
    private String productId;
    /**
     * 商品图片
     */
    private String productImage;
    /**
     * An int code that defaults to 0; no values for it are defined in this class.
     */
    private int productInvalidType;
    /**
     * 商品重量
     */
    private String productKgWeight;
    /**
     * The price and fee fields from here down are stored as text exactly as set. No arithmetic or
     * formatting happens here, so callers must parse them and handle null.
     */
    private String productOutFee;
    private String productPrice;
    private String productPriceOld;
    private String productPriceType;
    private String productPriceUnit;
    private String productRMBOriginalPrice;
    private String productRMBPrice;
    /**
     * Defaults to 0 until set.
     */
    private int productStatus;
    /**
     * 商品进口税费
     */
    private String productTariff;
    /**
     * 商品名称
     */
    private String productTitle;
    /**
     * 商品唯一ID
     */
    private String productUnionId;
    /**
     * 商品 URl 详情页
     */
    private String productUrl;
    /**
     * 商品重量
     */
    private String productWeight;
    /**
     * 商品重量类型
     */
    private String productWeightType;
    /**
     * 转回积分
     */
    private String returnPoints;
    /**
     * 是否自营商品
     */
    private boolean selfSupport;
    /**
     * 是否vip专享商品
     */
    private boolean vipGoods;

    /**
     * Plain accessors whose setters do no validation, so null or empty strings are stored as
     * given.
     */
    public String getBeforeDiscountPrice() {
        return beforeDiscountPrice;
    }

    public void setBeforeDiscountPrice(String beforeDiscountPrice) {
        this.beforeDiscountPrice = beforeDiscountPrice;
    }

    public String getBeforeDiscountRMBPrice() {
        return beforeDiscountRMBPrice;
    }

    public void setBeforeDiscountRMBPrice(String beforeDiscountRMBPrice) {
        this.beforeDiscountRMBPrice = beforeDiscountRMBPrice;
    }

    public boolean isBuyNow() {
        return buyNow;
    }

    public void setBuyNow(boolean buyNow) {
        this.buyNow = buyNow;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public boolean isGiftGoods() {
        return giftGoods;
    }

    public void setGiftGoods(boolean giftGoods) {
        this.giftGoods = giftGoods;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Any int is accepted, including zero or negative counts.
     */
    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public int getProductInvalidType() {
        return productInvalidType;
    }

    public void setProductInvalidType(int productInvalidType) {
        this.productInvalidType = productInvalidType;
    }

    public String getProductKgWeight() {
        return productKgWeight;
    }

    public void setProductKgWeight(String productKgWeight) {
        this.productKgWeight = productKgWeight;
    }

    public String getProductOutFee() {
        return productOutFee;
    }

    public void setProductOutFee(String productOutFee) {
        this.productOutFee = productOutFee;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPriceOld() {
        return productPriceOld;
    }

    public void setProductPriceOld(String productPriceOld) {
        this.productPriceOld = productPriceOld;
    }

    public String getProductPriceType() {
        return productPriceType;
    }

    public void setProductPriceType(String productPriceType) {
        this.productPriceType = productPriceType;
    }

    public String getProductPriceUnit() {
        return productPriceUnit;
    }

    public void setProductPriceUnit(String productPriceUnit) {
        this.productPriceUnit = productPriceUnit;
    }

    public String getProductRMBOriginalPrice() {
        return productRMBOriginalPrice;
    }

    public void setProductRMBOriginalPrice(String productRMBOriginalPrice) {
        this.productRMBOriginalPrice = productRMBOriginalPrice;
    }

    public String getProductRMBPrice() {
        return productRMBPrice;
    }

    public void setProductRMBPrice(String productRMBPrice) {
        this.productRMBPrice = productRMBPrice;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductTariff() {
        return productTariff;
    }

    public void setProductTariff(String productTariff) {
        this.productTariff = productTariff;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductUnionId() {
        return productUnionId;
    }

    public void setProductUnionId(String productUnionId) {
        this.productUnionId = productUnionId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }

    public String getProductWeightType() {
        return productWeightType;
    }

    public void setProductWeightType(String productWeightType) {
        this.productWeightType = productWeightType;
    }

    public String getReturnPoints() {
        return returnPoints;
    }

    public void setReturnPoints(String returnPoints) {
        this.returnPoints = returnPoints;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public boolean isVipGoods() {
        return vipGoods;
    }

    public void setVipGoods(boolean vipGoods) {
        this.vipGoods = vipGoods;
    }


    public boolean isShowButton() {
        return showButton;
    }

    /**
     * Returns this so the flag can be set inline, e.g. list.add(new
     * GiftChildProducts().setShowButton(true)).
     */
    public GiftChildProducts setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }


    /**
     * Fixed at 2 regardless of field values. The adapter maps this number to a layout, so changing
     * it moves every instance to a different view type.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
