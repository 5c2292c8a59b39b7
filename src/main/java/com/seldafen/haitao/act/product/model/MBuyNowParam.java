/*
 * Builds the parameters of a buy-now action from the product detail page, as plain string fields
 * plus one boolean, filled through the setters or by getParams. getParams copies values from a
 * ProductDetailEntity and an optional SkuListEntity into a new instance and leaves the instance it
 * is called on untouched, so any instance can serve as the factory and the caller must keep the
 * returned object. groupOrderId, productCategory, productWeight, productWeightType, platformId,
 * status and linesId are never filled by getParams and stay null unless a caller sets them.
 */
package com.seldafen.haitao.act.product.model;

import android.text.TextUtils;

import com.seldafen.haitao.act.product.model.entity.SkuListEntity;

/***************************************
 * 功能说明:	商品详情-立即购买（参数）
 *
 * Public class
 ***************************************/
public class MBuyNowParam {
    private String goodsId;         // 商品主键id
    /**
     * Not filled by getParams; it is set only through setGroupOrderId.
     */
    private String groupOrderId;

    private boolean selfSupport;    // 是否自营

    private String productTitle;    // 商品名称
    private String productId;       // 商品id
    private String productUrl;      // 商品链接
    private String productImage;    // 商品图片
    private String productCategory; // 商品分类
    private String productWeight;   // 商品重量
    private String productWeightType; // 商品重量类型

    private String productSkuId;    // 商品skuId
    private String productSkuInfo;  // sku描述
    private String productPrice;    // 商品价格
    private String productPriceType;   // 商品价格类型
    private String productCount;    // 商品数量
    private String platformName;    // 商平台名称
    /**
     * Not filled by getParams; only platformName is copied from the detail entity.
     */
    private String platformId;
    private String productShipper;  // 商品发货地
    private String productStatus;   // 商品内购、直购、保税
    /**
     * Separate from productStatus, and getParams leaves it null.
     */
    private String status;          // 商品状态

    /**
     * getParams leaves this null, so it has to be set through setLinesId.
     */
    private String linesId;         // 出货线路id


    /**
     * Every getter on detailEntity is called unconditionally, so it must be non-null, while
     * skuListEntity may be null; in that case price, price type, sku id and sku info keep their
     * null defaults.
     */
    public MBuyNowParam getParams(ProductDetailEntity detailEntity, SkuListEntity skuListEntity){
        MBuyNowParam entity = new MBuyNowParam();
        entity.setSelfSupport(detailEntity.isSelfSupport());
        entity.setProductTitle(detailEntity.getTitle());
        entity.setProductId(detailEntity.getProductId());
        entity.setProductUrl(detailEntity.getUrl());
        // The image picked on the detail entity wins; TextUtils.isEmpty treats both null and "" as
        // missing, so with selectImageUrl null or "" the plain getImage() value is used instead.
        String selectImgUrl = detailEntity.getSelectImageUrl();
        entity.setProductImage(TextUtils.isEmpty(selectImgUrl) ? detailEntity.getImage() : selectImgUrl);
        entity.setProductShipper(detailEntity.getShipper());
        entity.setProductCount(detailEntity.getProductCount());
        // goodsId takes the detail entity's own id, which is distinct from the productId set
        // above.
        entity.setGoodsId(detailEntity.getId());
        // productStatus is always the constant "1" here, whatever the detail entity holds.
        entity.setProductStatus("1");
        // platformName is taken from the detail entity's domain value, not from a name field.
        entity.setPlatformName(detailEntity.getDomain());

        // Sku-dependent fields are copied only when a sku entity is passed; otherwise they stay
        // null.
        if (skuListEntity != null){
            entity.setProductPrice(skuListEntity.getPrice());
            // The price type comes from the sku's price unit.
            entity.setProductPriceType(skuListEntity.getPriceUnit());
            entity.setProductSkuId(skuListEntity.getId());
            entity.setProductSkuInfo(skuListEntity.getDescr());
        }
        return entity;
    }

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(String groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public void setProductWeightType(String productWeightType) {
        this.productWeightType = productWeightType;
    }

    public String getProductWeightType() {
        return productWeightType;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public String getProductSkuInfo() {
        return productSkuInfo;
    }

    public void setProductSkuInfo(String productSkuInfo) {
        this.productSkuInfo = productSkuInfo;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPriceType(String productPriceType) {
        this.productPriceType = productPriceType;
    }

    public String getProductPriceType() {
        return productPriceType;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setProductShipper(String productShipper) {
        this.productShipper = productShipper;
    }

    public String getProductShipper() {
        return productShipper;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setLinesId(String linesId) {
        this.linesId = linesId;
    }

    public String getLinesId() {
        return linesId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
