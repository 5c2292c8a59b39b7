/*
 * Serializable data holder for one product entry; each field has a plain getter and setter that
 * store and return the value without checks or conversion. Many fields are typed Object, so they
 * hold whatever was assigned and readers must cast them, while prices, weights and fees are
 * Strings and counts, ids and status are ints. The class also implements the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface, reporting item type 2 for every
 * instance so a multi-type adapter can choose the row layout. setShowButton is the one setter that
 * returns the object for chaining.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping fields or non-private methods changes it, and earlier serialized instances then fail to
 * read back with InvalidClassException.
 */
public class GiftChildProducts implements Serializable, MultiItemEntity {

  /**
   * Object-typed fields default to null. Storing a non-serializable value in any of them makes
   * Java serialization of this bean fail with NotSerializableException.
   */
  private Object id;
  private Object createdTime;
  private Object updatedTime;
  private Object userId;
  private String productId;
  private String productUrl;
  private String productTitle;
  private String productImage;
  /**
   * Prices, weights, tariff and fees are kept as Strings, so any arithmetic needs parsing by the
   * caller, and an unset value is null rather than zero.
   */
  private String productPrice;
  private Object productPriceUnitType;
  private Object productSkuId;
  private Object productSkuInfo;
  /**
   * A primitive int, so an unset count reads 0. The cart helper treats MShoppingProduct counts as
   * strings, so moving a count between the two types needs a conversion.
   */
  private int productCount;
  private Object productShipper;
  private Object shipperName;
  private int goodsId;
  private Object linesId;
  /**
   * The cart helper keys its request maps by MShoppingProduct's productUnionId. This field is a
   * String that stays null until set.
   */
  private String productUnionId;
  private Object platformId;
  /**
   * Plain int defaulting to 0, and nothing in this class gives its values a meaning. The cart
   * helper reads MShoppingProduct status 2 as skipped and 0 as unselected.
   */
  private int productStatus;
  private int productInvalidType;
  /**
   * Boolean flags default to false until set.
   */
  private boolean selfSupport;
  private Object warehouseId;
  private String productPriceOld;
  private String originalPrice;
  private String productPriceType;
  private String productPriceUnit;
  private Object productDisplayPriceType;
  private Object rmbPriceRate;
  private String productRMBPrice;
  private String productRMBOriginalPrice;
  private String productWeight;
  private String productWeightType;
  private String productKgWeight;
  private String productTariff;
  private String productOutFee;
  private Object productFee;
  private Object postageRule;
  private Object productCategory;
  private Object categoryEntity;
  private Object categoryId;
  private Object platformName;
  private Object shopId;
  private Object shopUrl;
  private Object shopName;
  private Object productSpec;
  private Object productLink;
  private Object linesName;
  private Object linesType;
  private Object productBrand;
  private Object productInventory;
  private Object productInvalidDesc;
  private Object httpHeaders;
  private Object crowd;
  private Object label;
  private String favorable;
  private Object item;
  private Object brandId;
  private Object returnPointsItem;
  private Object returnPoints;
  private Object giftItems;
  /**
   * This Object field is separate from getItemType, which ignores it and always returns 2.
   */
  private Object type;
  private Object selfSupportInfo;
  private boolean vipGoods;
  private Object addOn;
  private Object addOnEntity;
  private boolean giftGoods;
  private Object originalName;
  private Object beforeDiscountRMBPrice;
  private Object beforeDiscountPrice;
  private Object favorablePrice;
  private boolean buyNow;
  private Object buyNowDescr;
  private String discountCode;
  /**
   * Read by isShowButton and written by the chaining setter at the end of the class; defaults to
   * false.
   */
  private boolean showButton;

  /**
   * Returns the stored Object as is. Callers cast it to whatever runtime type was assigned, and
   * get null if nothing was.
   */
  public Object getId() {
    return id;
  }

  public void setId(Object id) {
    this.id = id;
  }

  public Object getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(Object createdTime) {
    this.createdTime = createdTime;
  }

  public Object getUpdatedTime() {
    return updatedTime;
  }

  public void setUpdatedTime(Object updatedTime) {
    this.updatedTime = updatedTime;
  }

  public Object getUserId() {
    return userId;
  }

  public void setUserId(Object userId) {
    this.userId = userId;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getProductUrl() {
    return productUrl;
  }

  public void setProductUrl(String productUrl) {
    this.productUrl = productUrl;
  }

  public String getProductTitle() {
    return productTitle;
  }

  public void setProductTitle(String productTitle) {
    this.productTitle = productTitle;
  }

  public String getProductImage() {
    return productImage;
  }

  public void setProductImage(String productImage) {
    this.productImage = productImage;
  }

  public String getProductPrice() {
    return productPrice;
  }

  public void setProductPrice(String productPrice) {
    this.productPrice = productPrice;
  }

  public Object getProductPriceUnitType() {
    return productPriceUnitType;
  }

  public void setProductPriceUnitType(Object productPriceUnitType) {
    this.productPriceUnitType = productPriceUnitType;
  }

  public Object getProductSkuId() {
    return productSkuId;
  }

  public void setProductSkuId(Object productSkuId) {
    this.productSkuId = productSkuId;
  }

  public Object getProductSkuInfo() {
    return productSkuInfo;
  }

  public void setProductSkuInfo(Object productSkuInfo) {
    this.productSkuInfo = productSkuInfo;
  }

  /**
   * Returns the primitive, so there is no null case.
   */
  public int getProductCount() {
    return productCount;
  }

  /**
   * Stores any int without a range check, including zero or negatives.
   */
  public void setProductCount(int productCount) {
    this.productCount = productCount;
  }

  public Object getProductShipper() {
    return productShipper;
  }

  public void setProductShipper(Object productShipper) {
    this.productShipper = productShipper;
  }

  public Object getShipperName() {
    return shipperName;
  }

  public void setShipperName(Object shipperName) {
    this.shipperName = shipperName;
  }

  /**
   * goodsId is an int, unlike productId, which is a String; the two are stored without any link.
   */
  public int getGoodsId() {
    return goodsId;
  }

  public void setGoodsId(int goodsId) {
    this.goodsId = goodsId;
  }

  public Object getLinesId() {
    return linesId;
  }

  public void setLinesId(Object linesId) {
    this.linesId = linesId;
  }

  /**
   * May return null when the union id was never set.
   */
  public String getProductUnionId() {
    return productUnionId;
  }

  public void setProductUnionId(String productUnionId) {
    this.productUnionId = productUnionId;
  }

  public Object getPlatformId() {
    return platformId;
  }

  public void setPlatformId(Object platformId) {
    this.platformId = platformId;
  }

  public int getProductStatus() {
    return productStatus;
  }

  /**
   * Any int is accepted; no check limits it to the codes other classes test for.
   */
  public void setProductStatus(int productStatus) {
    this.productStatus = productStatus;
  }

  public int getProductInvalidType() {
    return productInvalidType;
  }

  public void setProductInvalidType(int productInvalidType) {
    this.productInvalidType = productInvalidType;
  }

  /**
   * selfSupport and selfSupportInfo are separate fields: the boolean defaults to false and the
   * Object to null, and neither setter updates the other.
   */
  public boolean isSelfSupport() {
    return selfSupport;
  }

  public void setSelfSupport(boolean selfSupport) {
    this.selfSupport = selfSupport;
  }

  public Object getWarehouseId() {
    return warehouseId;
  }

  public void setWarehouseId(Object warehouseId) {
    this.warehouseId = warehouseId;
  }

  /**
   * Old, original and current prices are separate String fields with no link kept between them, so
   * setting one leaves the others unchanged.
   */
  public String getProductPriceOld() {
    return productPriceOld;
  }

  public void setProductPriceOld(String productPriceOld) {
    this.productPriceOld = productPriceOld;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public void setOriginalPrice(String originalPrice) {
    this.originalPrice = originalPrice;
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

  public Object getProductDisplayPriceType() {
    return productDisplayPriceType;
  }

  public void setProductDisplayPriceType(Object productDisplayPriceType) {
    this.productDisplayPriceType = productDisplayPriceType;
  }

  public Object getRmbPriceRate() {
    return rmbPriceRate;
  }

  public void setRmbPriceRate(Object rmbPriceRate) {
    this.rmbPriceRate = rmbPriceRate;
  }

  /**
   * RMB price strings are stored independently of rmbPriceRate. No conversion is done here, so
   * callers keep them consistent.
   */
  public String getProductRMBPrice() {
    return productRMBPrice;
  }

  public void setProductRMBPrice(String productRMBPrice) {
    this.productRMBPrice = productRMBPrice;
  }

  public String getProductRMBOriginalPrice() {
    return productRMBOriginalPrice;
  }

  public void setProductRMBOriginalPrice(String productRMBOriginalPrice) {
    this.productRMBOriginalPrice = productRMBOriginalPrice;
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

  /**
   * productKgWeight is not derived from productWeight and productWeightType; each setter stores
   * only its own value.
   */
  public String getProductKgWeight() {
    return productKgWeight;
  }

  public void setProductKgWeight(String productKgWeight) {
    this.productKgWeight = productKgWeight;
  }

  public String getProductTariff() {
    return productTariff;
  }

  public void setProductTariff(String productTariff) {
    this.productTariff = productTariff;
  }

  public String getProductOutFee() {
    return productOutFee;
  }

  public void setProductOutFee(String productOutFee) {
    this.productOutFee = productOutFee;
  }

  public Object getProductFee() {
    return productFee;
  }

  public void setProductFee(Object productFee) {
    this.productFee = productFee;
  }

  /**
   * postageRule is kept as an Object, and no fee is computed from it in this class.
   */
  public Object getPostageRule() {
    return postageRule;
  }

  public void setPostageRule(Object postageRule) {
    this.postageRule = postageRule;
  }

  public Object getProductCategory() {
    return productCategory;
  }

  public void setProductCategory(Object productCategory) {
    this.productCategory = productCategory;
  }

  public Object getCategoryEntity() {
    return categoryEntity;
  }

  public void setCategoryEntity(Object categoryEntity) {
    this.categoryEntity = categoryEntity;
  }

  public Object getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(Object categoryId) {
    this.categoryId = categoryId;
  }

  public Object getPlatformName() {
    return platformName;
  }

  public void setPlatformName(Object platformName) {
    this.platformName = platformName;
  }

  public Object getShopId() {
    return shopId;
  }

  public void setShopId(Object shopId) {
    this.shopId = shopId;
  }

  public Object getShopUrl() {
    return shopUrl;
  }

  public void setShopUrl(Object shopUrl) {
    this.shopUrl = shopUrl;
  }

  public Object getShopName() {
    return shopName;
  }

  public void setShopName(Object shopName) {
    this.shopName = shopName;
  }

  /**
   * productSpec is typed Object, so its shape depends on what was assigned; nothing here converts
   * it.
   */
  public Object getProductSpec() {
    return productSpec;
  }

  public void setProductSpec(Object productSpec) {
    this.productSpec = productSpec;
  }

  public Object getProductLink() {
    return productLink;
  }

  public void setProductLink(Object productLink) {
    this.productLink = productLink;
  }

  public Object getLinesName() {
    return linesName;
  }

  public void setLinesName(Object linesName) {
    this.linesName = linesName;
  }

  public Object getLinesType() {
    return linesType;
  }

  public void setLinesType(Object linesType) {
    this.linesType = linesType;
  }

  public Object getProductBrand() {
    return productBrand;
  }

  public void setProductBrand(Object productBrand) {
    this.productBrand = productBrand;
  }

  public Object getProductInventory() {
    return productInventory;
  }

  public void setProductInventory(Object productInventory) {
    this.productInventory = productInventory;
  }

  public Object getProductInvalidDesc() {
    return productInvalidDesc;
  }

  public void setProductInvalidDesc(Object productInvalidDesc) {
    this.productInvalidDesc = productInvalidDesc;
  }

  /**
   * Returns whatever Object was stored for the headers field; nothing here parses it.
   */
  public Object getHttpHeaders() {
    return httpHeaders;
  }

  public void setHttpHeaders(Object httpHeaders) {
    this.httpHeaders = httpHeaders;
  }

  public Object getCrowd() {
    return crowd;
  }

  public void setCrowd(Object crowd) {
    this.crowd = crowd;
  }

  public Object getLabel() {
    return label;
  }

  public void setLabel(Object label) {
    this.label = label;
  }

  /**
   * favorable is a String while favorablePrice is an Object; they are independent fields.
   */
  public String getFavorable() {
    return favorable;
  }

  public void setFavorable(String favorable) {
    this.favorable = favorable;
  }

  public Object getItem() {
    return item;
  }

  public void setItem(Object item) {
    this.item = item;
  }

  public Object getBrandId() {
    return brandId;
  }

  public void setBrandId(Object brandId) {
    this.brandId = brandId;
  }

  public Object getReturnPointsItem() {
    return returnPointsItem;
  }

  public void setReturnPointsItem(Object returnPointsItem) {
    this.returnPointsItem = returnPointsItem;
  }

  public Object getReturnPoints() {
    return returnPoints;
  }

  public void setReturnPoints(Object returnPoints) {
    this.returnPoints = returnPoints;
  }

  /**
   * giftItems is an Object, so a list stored here comes back untyped and must be cast by the
   * reader.
   */
  public Object getGiftItems() {
    return giftItems;
  }

  public void setGiftItems(Object giftItems) {
    this.giftItems = giftItems;
  }

  public Object getType() {
    return type;
  }

  public void setType(Object type) {
    this.type = type;
  }

  public Object getSelfSupportInfo() {
    return selfSupportInfo;
  }

  public void setSelfSupportInfo(Object selfSupportInfo) {
    this.selfSupportInfo = selfSupportInfo;
  }

  /**
   * vipGoods defaults to false and is read and written only through this pair.
   */
  public boolean isVipGoods() {
    return vipGoods;
  }

  public void setVipGoods(boolean vipGoods) {
    this.vipGoods = vipGoods;
  }

  public Object getAddOn() {
    return addOn;
  }

  public void setAddOn(Object addOn) {
    this.addOn = addOn;
  }

  public Object getAddOnEntity() {
    return addOnEntity;
  }

  public void setAddOnEntity(Object addOnEntity) {
    this.addOnEntity = addOnEntity;
  }

  /**
   * Reads the stored flag only; it has no effect on getItemType.
   */
  public boolean isGiftGoods() {
    return giftGoods;
  }

  public void setGiftGoods(boolean giftGoods) {
    this.giftGoods = giftGoods;
  }

  public Object getOriginalName() {
    return originalName;
  }

  public void setOriginalName(Object originalName) {
    this.originalName = originalName;
  }

  /**
   * The before-discount values are Objects, while productRMBPrice is a String, so comparing them
   * needs a cast and a parse by the caller.
   */
  public Object getBeforeDiscountRMBPrice() {
    return beforeDiscountRMBPrice;
  }

  public void setBeforeDiscountRMBPrice(Object beforeDiscountRMBPrice) {
    this.beforeDiscountRMBPrice = beforeDiscountRMBPrice;
  }

  public Object getBeforeDiscountPrice() {
    return beforeDiscountPrice;
  }

  public void setBeforeDiscountPrice(Object beforeDiscountPrice) {
    this.beforeDiscountPrice = beforeDiscountPrice;
  }

  public Object getFavorablePrice() {
    return favorablePrice;
  }

  public void setFavorablePrice(Object favorablePrice) {
    this.favorablePrice = favorablePrice;
  }

  /**
   * buyNow and buyNowDescr are stored independently; setting one does not touch the other.
   */
  public boolean isBuyNow() {
    return buyNow;
  }

  public void setBuyNow(boolean buyNow) {
    this.buyNow = buyNow;
  }

  public Object getBuyNowDescr() {
    return buyNowDescr;
  }

  public void setBuyNowDescr(Object buyNowDescr) {
    this.buyNowDescr = buyNowDescr;
  }

  /**
   * discountCode is a String stored as given, and it stays null until set.
   */
  public String getDiscountCode() {
    return discountCode;
  }

  public void setDiscountCode(String discountCode) {
    this.discountCode = discountCode;
  }

  /**
   * Fixed at 2 for every instance. A MultiItemEntity adapter maps this value to a layout
   * registered for type 2, so changing it changes which layout these rows use.
   */
  @Override
  public int getItemType() {
    return 2;
  }

  /**
   * False unless setShowButton(true) was called.
   */
  public boolean isShowButton() {
    return showButton;
  }

  /**
   * Unlike the other setters it returns this, so it can be chained, e.g.
   * items.add(child.setShowButton(true)).
   */
  public GiftChildProducts setShowButton(boolean showButton) {
    this.showButton = showButton;
    return this;
  }
}
