/*
 * Holds one cart line item as the server describes it: platform, shipping line, shop, product
 * identity, price and fee figures, weight, selection state, optional-service flags, and invalid or
 * error details. Nearly every figure is kept as a string, so callers must parse counts, prices and
 * weights themselves. Selection is read from productStatus, where 1 means selected; the separate
 * checked field is only written, by setChecked, and isChecked ignores it. An instance is what the
 * re-add request returns on success.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;

/**
 * 购物车商品
 */

public class MShoppingProduct implements Serializable,Cloneable {

    /**
     * Only setChecked writes this. isChecked reads productStatus instead, so setting this field
     * alone does not change the reported selection.
     */
    private boolean checked=false;   //是否选中
    private String platformId=null; //平台ID
    private String platformName=null;//平台名称
    private String linesName=null;   //线路名称
    private String linesId=null;    //线路ID
    private String productDisplayPriceType=null;    //产品显示价格类型
    private String productId=null;   //产品ID
    /**
     * This is the id the cart requests send, comma-joined when several items go in one call.
     */
    private String productUnionId=null;  //产品唯一ID
    private String productCategory=null; //产品品类
    /**
     * Kept as text, for example "2", so any arithmetic needs a parse, and a null value cannot be
     * parsed.
     */
    private String productCount=null; //产品购买数
    private String productFee=null;  //商品关税
    private String productImage=null;    //产品图片
    private String productKgWeight=null; //产品总重量
    private String productLink=null; //产品链接
    private String productOutFee=null;   //产品国际物流费用
    /**
     * Like the other figures, this is text and null until filled, so display code must guard
     * against null before formatting it.
     */
    private String productPrice=null;    //产品价格

    private String productPriceType=null;    //产品价格类型
    private String productRMBPrice=null; //产品价格人民币
    private String productShipper=null;  //产品发货地
    private String productSkuId=null;    //商品SKUID
    private String productSkuInfo=null;// 商品SKU信息
    private String productSpec=null; //产品规格
    /**
     * Defaults to 0. Only 1 counts as selected in isChecked, so any other number, such as 2, reads
     * as not selected.
     */
    private int productStatus=0;//  1标识选中
    private String productTariff=null;   //产品关税
    private String productTitle=null;    //产品标题
    private String productUrl=null;  //产品URL
    private String productWeight=null;   //产品单重量
    private String productWeightType=null;   //重量单位
    private String shopId=null;  //平台店铺ID
    private String shopName=null; //平台店铺名称
    private String shopUrl=null; //店铺Url

    //保关安心
    private boolean chooseSafe = false;
    //保关安心介绍是否显示
    private boolean showSafeIntro = false;
    //加固
    private boolean chooseReinforce = false;
    //加固介绍是否显示
    private boolean showReinforceIntro = false;

    /**
     * 失效类型
     */
    private int productInvalidType=0;

    /**
     * Null until set; it pairs with productInvalidType, which defaults to 0.
     */
    private String productInvalidDesc=null;

    /**
     * The error code and its text stay null unless filled; both are plain strings with no parsing
     * here.
     */
    private String errorCode=null;
    private String errorDesc=null;
    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getLinesName() {
        return linesName;
    }

    public void setLinesName(String linesName) {
        this.linesName = linesName;
    }

    public String getLinesId() {
        return linesId;
    }

    public void setLinesId(String linesId) {
        this.linesId = linesId;
    }

    public String getProductDisplayPriceType() {
        return productDisplayPriceType;
    }

    public void setProductDisplayPriceType(String productDisplayPriceType) {
        this.productDisplayPriceType = productDisplayPriceType;
    }

    /**
     * Derived from productStatus, not from checked: a product with productStatus 1 reads true even
     * after setChecked(false).
     */
    public boolean isChecked() {
        return productStatus == 1;
    }

    /**
     * Stores checked only. To change what isChecked returns, call setProductStatus with 1 or with
     * another value.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductUnionId() {
        return productUnionId;
    }

    public void setProductUnionId(String productUnionId) {
        this.productUnionId = productUnionId;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductFee() {
        return productFee;
    }

    public void setProductFee(String productFee) {
        this.productFee = productFee;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductKgWeight() {
        return productKgWeight;
    }

    public void setProductKgWeight(String productKgWeight) {
        this.productKgWeight = productKgWeight;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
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

    public String getProductPriceType() {
        return productPriceType;
    }

    public void setProductPriceType(String productPriceType) {
        this.productPriceType = productPriceType;
    }

    public String getProductRMBPrice() {
        return productRMBPrice;
    }

    public void setProductRMBPrice(String productRMBPrice) {
        this.productRMBPrice = productRMBPrice;
    }

    public String getProductShipper() {
        return productShipper;
    }

    public void setProductShipper(String productShipper) {
        this.productShipper = productShipper;
    }

    public String getProductSkuInfo() {
        return productSkuInfo;
    }

    public void setProductSkuInfo(String productSkuInfo) {
        this.productSkuInfo = productSkuInfo;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    /**
     * The raw selection code; isChecked is the boolean view of it.
     */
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * The safety and reinforce choices and their intro-visibility flags are four independent
     * booleans that default to false; setting one never changes another.
     */
    public boolean isChooseSafe() {
        return chooseSafe;
    }

    public void setChooseSafe(boolean chooseSafe) {
        this.chooseSafe = chooseSafe;
    }

    public boolean isShowSafeIntro() {
        return showSafeIntro;
    }

    public void setShowSafeIntro(boolean showSafeIntro) {
        this.showSafeIntro = showSafeIntro;
    }

    public boolean isChooseReinforce() {
        return chooseReinforce;
    }

    public void setChooseReinforce(boolean chooseReinforce) {
        this.chooseReinforce = chooseReinforce;
    }

    public boolean isShowReinforceIntro() {
        return showReinforceIntro;
    }

    public void setShowReinforceIntro(boolean showReinforceIntro) {
        this.showReinforceIntro = showReinforceIntro;
    }

    /**
     * 0 unless set; productInvalidDesc holds any text that goes with it.
     */
    public int getProductInvalidType() {
        return productInvalidType;
    }

    public void setProductInvalidType(int productInvalidType) {
        this.productInvalidType = productInvalidType;
    }

    public String getProductInvalidDesc() {
        return productInvalidDesc;
    }

    public void setProductInvalidDesc(String productInvalidDesc) {
        this.productInvalidDesc = productInvalidDesc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }




}
