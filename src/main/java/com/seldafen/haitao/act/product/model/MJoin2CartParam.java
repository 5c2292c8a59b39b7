/*
 * Builds the request for adding a product to the cart by copying fields from a ProductDetailEntity
 * and, when one is chosen, a SkuListEntity. getParams does all the copying into a fresh instance,
 * and the getters and setters only hold the values. Every field except selfSupport is a String, so
 * counts and prices travel as text and are not checked or converted here.
 */
package com.seldafen.haitao.act.product.model;

import android.text.TextUtils;

import com.seldafen.haitao.act.product.model.entity.SkuListEntity;

/**
 * 加入购物车的请求参数, 由商品详情和所选SKU组成
 */
public class MJoin2CartParam {

    /**
     * goodsId is filled from the detail's id, while productId is filled from the detail's
     * productId, so the two are separate values.
     */
    private String goodsId;
    private String productId;
    private String productTitle;
    private String productUrl;
    private String productImage;
    private String productShipper;
    /**
     * Copied from the detail's productCount as text, with no parse or range check here.
     */
    private String productCount;
    /**
     * getParams always sets this to the literal "1", whatever the detail holds.
     */
    private String productStatus;
    private String platformId;
    /**
     * Filled from the detail's domain, not from its platformName field.
     */
    private String platformName;
    /**
     * This and the next three fields come only from the SKU, so they stay null when getParams gets
     * no SKU.
     */
    private String productPrice;
    private String productPriceType;
    private String productSkuId;
    private String productSkuInfo;
    private boolean selfSupport;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductShipper() {
        return productShipper;
    }

    public void setProductShipper(String productShipper) {
        this.productShipper = productShipper;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPriceType() {
        return productPriceType;
    }

    public void setProductPriceType(String productPriceType) {
        this.productPriceType = productPriceType;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductSkuInfo() {
        return productSkuInfo;
    }

    public void setProductSkuInfo(String productSkuInfo) {
        this.productSkuInfo = productSkuInfo;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    /** 取商品详情与所选SKU(可为空)的字段组成参数 */
    public MJoin2CartParam getParams(ProductDetailEntity detailEntity, SkuListEntity skuListEntity) {
        // Works on a new object: the instance getParams is called on is neither read nor changed,
        // so the result must be taken from the return value.
        MJoin2CartParam param = new MJoin2CartParam();
        // detailEntity must not be null, or its first getter call here throws a
        // NullPointerException.
        param.setGoodsId(detailEntity.getId());
        param.setProductId(detailEntity.getProductId());
        param.setProductTitle(detailEntity.getTitle());
        param.setProductUrl(detailEntity.getUrl());
        String selectImgUrl = detailEntity.getSelectImageUrl();
        // TextUtils.isEmpty is true for null and for an empty string, so both fall back to the
        // main image: selectImageUrl null gives image, while "b.jpg" gives "b.jpg".
        param.setProductImage(TextUtils.isEmpty(selectImgUrl) ? detailEntity.getImage() : selectImgUrl);
        param.setProductShipper(detailEntity.getShipper());
        param.setProductCount(detailEntity.getProductCount());
        param.setProductStatus("1");
        param.setSelfSupport(detailEntity.isSelfSupport());
        param.setPlatformId(detailEntity.getPlatformId());
        param.setPlatformName(detailEntity.getDomain());
        // Prices come only from the SKU. The detail's own rmbPrice and originalPrice are never
        // copied, so a call without a SKU sends no price.
        if (skuListEntity != null) {
            param.setProductPrice(skuListEntity.getPrice());
            param.setProductPriceType(skuListEntity.getPriceUnit());
            param.setProductSkuId(skuListEntity.getId());
            param.setProductSkuInfo(skuListEntity.getDescr());
        }
        return param;
    }
}
