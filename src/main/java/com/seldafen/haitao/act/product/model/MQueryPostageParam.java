/*
 * Carries the inputs of a postage (shipping fee) query at checkout: product id, title, link, price
 * and price type, count, sku id, platform and purchase status as strings, plus a self-support
 * flag. It holds no logic beyond getters and setters and assigns no defaults, so every string is
 * null until set and the boolean starts false. Each of its fields has a same-named counterpart in
 * MBuyNowParam, so values can be copied across one for one.
 */
package com.seldafen.haitao.act.product.model;

/***************************************
 * 功能说明:	结算-运费查询（参数）
 *
 * Public class
 ***************************************/
public class MQueryPostageParam {
    private String productId;           // 商品id
    private String productTitle;        // 商品标题
    private String productUrl;          // 商品Url
    private String productPrice;        // 商品价格
    /**
     * Kept as a string like the price, so a caller needing a number has to parse it.
     */
    private String productCount;        // 商品数量
    private String productSkuId;        // 商品skuId
    private String platformName;        // 商品所属平台
    private String productPriceType;    // 商品价格类型
    /**
     * Same field as MBuyNowParam.productStatus, which getParams there sets to "1".
     */
    private String productStatus;       // 商品内购、直购、保税

    /**
     * Defaults to false when never set.
     */
    private boolean selfSupport;        // 是否自营

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductPriceType(String productPriceType) {
        this.productPriceType = productPriceType;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setProductStatus(String productStatus){
        this.productStatus = productStatus;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductPriceType() {
        return productPriceType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }
}
