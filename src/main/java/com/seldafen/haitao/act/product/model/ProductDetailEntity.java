/*
 * Holds what a product page shows for one item: text, images, prices as strings, stock, buying,
 * self-support and VIP flags, group-buy and promotion blocks, specs with their SKUs, platform,
 * brand, ads, share data and a rating summary. It is a plain holder with no logic, and each field
 * is reached through its getter and setter. MJoin2CartParam.getParams reads a subset of it to
 * build the cart request. Reference fields stay null and booleans stay false until set, so readers
 * must check lists and nested objects for null.
 */
package com.seldafen.haitao.act.product.model;

import com.seldafen.haitao.act.product.model.entity.BrandGoodsEntity;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.GrowGrassEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SelfSupportGoodsInfoEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.tab.home.model.AdsEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;

/**
 * 商品详情: 基本信息、价格、规格与SKU、拼团、促销、平台、品牌、评价等
 */
public class ProductDetailEntity {

    /** 人民币价格 */
    private String rmbPrice;
    /**
     * Kept as text beside originalPrice, and this class never compares or converts the two.
     */
    private String rmbOriginalPrice;

    /**
     * Accessor names spell RMB in capitals while the field is rmbPrice, so callers use getRMBPrice
     * and setRMBPrice.
     */
    public String getRMBPrice() {
        return rmbPrice;
    }

    public void setRMBPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public String getRMBOriginalPrice() {
        return rmbOriginalPrice;
    }

    public void setRMBOriginalPrice(String rmbOriginalPrice) {
        this.rmbOriginalPrice = rmbOriginalPrice;
    }

    /**
     * Copied into the cart request's goodsId by getParams.
     */
    private String id;
    /**
     * Copied into the cart request's productId, and it is distinct from id above.
     */
    private String productId;
    private String title;
    /**
     * title and url go unchanged into the cart request's productTitle and productUrl.
     */
    private String url;
    /**
     * getParams sends this, not platformName, as the cart request's platformName.
     */
    private String domain;
    /**
     * Fallback image, which getParams uses only when selectImageUrl is null or empty.
     */
    private String image;
    /**
     * When non-empty, this overrides image in the cart request: selectImageUrl "s.jpg" with image
     * "m.jpg" sends "s.jpg".
     */
    private String selectImageUrl;
    private String description;
    private String features;
    /**
     * translateText pairs with the translate flag below, and this class does not check that they
     * agree.
     */
    private String translateText;
    /**
     * Text for the canBuying and canBuyingForPostage flags below, with the strings and flags set
     * independently.
     */
    private String isCanBuyingDesc;
    private String isCanBuyingForPostageDesc;
    private String buyHelp;
    /**
     * getParams copies productCount, and tempProductCount beside it is not read there.
     */
    private String productCount;
    private String tempProductCount;
    /**
     * Stock is text too, so any numeric comparison needs a parse with its own error handling.
     */
    private String inventory;
    /**
     * originalPrice, discount and priceSuffix are display strings, and nothing here relates them
     * to rmbPrice.
     */
    private String originalPrice;
    private String selfSupportDescr;
    private String selfSupportAbbrev;
    /**
     * cornerMark and cornerMark1 are two separate strings, and either may be null.
     */
    private String cornerMark;
    private String cornerMark1;
    private String priceSuffix;
    private String discount;
    /**
     * URL strings are stored as given; none is checked or built here.
     */
    private String sizeHelpUrl;
    private String categoryId;
    private String brandId;
    private String gender;
    private String countryName;
    private String countryImage;
    /**
     * getParams reads this flat platformId, while platformName, platformDesc and platformUrl are
     * not copied into the cart request.
     */
    private String platformId;
    private String platformName;
    private String platformDesc;
    private String platformUrl;
    /**
     * Copied into the cart request's productShipper.
     */
    private String shipper;
    /**
     * buyNowDescr goes with the buyNow flag, and the two are set separately.
     */
    private String buyNowDescr;
    private String webDetailsUrl;
    private String webFlowUrl;
    private String content;
    private String brandImage;
    private String brandName;
    private String brandTotalGoodsCount;
    /**
     * Every boolean field starts false, so a flag absent from the source reads as false; for
     * example, an unset canBuying is false.
     */
    private boolean translate;
    private boolean canBuying;
    private boolean canBuyingForPostage;
    private boolean first;
    /**
     * Copied into the cart request's selfSupport flag.
     */
    private boolean selfSupport;
    /**
     * vipGoods and vip are two distinct flags that callers read separately.
     */
    private boolean vipGoods;
    private boolean vip;
    private boolean buyNow;
    private boolean categoryRecommendSwitch;
    /**
     * Group-buy block, null until set.
     */
    private GroupBuyEntity groupBuy;
    /**
     * promotion and groupBuyPromotion hold the same element type but are separate lists, and each
     * may be null or empty independently.
     */
    private List<PromotionEntity> promotion;
    private List<PromotionEntity> groupBuyPromotion;
    /**
     * Share data uses ShareModel from the sharesdk helper package.
     */
    private ShareModel share;
    /**
     * Spec properties, where each PropertyListEntity keeps its own choose flag.
     */
    private List<PropertyListEntity> propertyList;
    /**
     * Candidate SKUs. getParams takes a single SkuListEntity, such as one of these, and copies its
     * price, unit, id and descr into the request.
     */
    private List<SkuListEntity> skuList;
    /**
     * Gallery URLs, held apart from image and selectImageUrl.
     */
    private List<String> imageList;
    /**
     * Rating summary held in ReviewEntity below, null until set.
     */
    private ReviewEntity review;
    /**
     * Nested platform object kept alongside the flat platform fields above, and this class does
     * not keep the two in step.
     */
    private Platform platform;
    /**
     * Ads use AdsEntity from the home tab model.
     */
    private List<AdsEntity> ads;
    /**
     * Extra block for self-support goods, and nothing here ties it to the selfSupport flag.
     */
    private SelfSupportGoodsInfoEntity selfSupportGoodsInfo;
    /**
     * Title, forward target and item list from GrowGrassEntity, null until set.
     */
    private GrowGrassEntity growGrass;
    /**
     * Brand goods list, separate from the brandName, brandImage and brandTotalGoodsCount strings.
     */
    private List<BrandGoodsEntity> brandGoodsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSelectImageUrl() {
        return selectImageUrl;
    }

    public void setSelectImageUrl(String selectImageUrl) {
        this.selectImageUrl = selectImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public String getIsCanBuyingDesc() {
        return isCanBuyingDesc;
    }

    public void setIsCanBuyingDesc(String isCanBuyingDesc) {
        this.isCanBuyingDesc = isCanBuyingDesc;
    }

    public String getIsCanBuyingForPostageDesc() {
        return isCanBuyingForPostageDesc;
    }

    public void setIsCanBuyingForPostageDesc(String isCanBuyingForPostageDesc) {
        this.isCanBuyingForPostageDesc = isCanBuyingForPostageDesc;
    }

    public String getBuyHelp() {
        return buyHelp;
    }

    public void setBuyHelp(String buyHelp) {
        this.buyHelp = buyHelp;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getTempProductCount() {
        return tempProductCount;
    }

    public void setTempProductCount(String tempProductCount) {
        this.tempProductCount = tempProductCount;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSelfSupportDescr() {
        return selfSupportDescr;
    }

    public void setSelfSupportDescr(String selfSupportDescr) {
        this.selfSupportDescr = selfSupportDescr;
    }

    public String getSelfSupportAbbrev() {
        return selfSupportAbbrev;
    }

    public void setSelfSupportAbbrev(String selfSupportAbbrev) {
        this.selfSupportAbbrev = selfSupportAbbrev;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getCornerMark1() {
        return cornerMark1;
    }

    public void setCornerMark1(String cornerMark1) {
        this.cornerMark1 = cornerMark1;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }

    public void setPriceSuffix(String priceSuffix) {
        this.priceSuffix = priceSuffix;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSizeHelpUrl() {
        return sizeHelpUrl;
    }

    public void setSizeHelpUrl(String sizeHelpUrl) {
        this.sizeHelpUrl = sizeHelpUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public void setCountryImage(String countryImage) {
        this.countryImage = countryImage;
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

    public String getPlatformDesc() {
        return platformDesc;
    }

    public void setPlatformDesc(String platformDesc) {
        this.platformDesc = platformDesc;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getBuyNowDescr() {
        return buyNowDescr;
    }

    public void setBuyNowDescr(String buyNowDescr) {
        this.buyNowDescr = buyNowDescr;
    }

    public String getWebDetailsUrl() {
        return webDetailsUrl;
    }

    public void setWebDetailsUrl(String webDetailsUrl) {
        this.webDetailsUrl = webDetailsUrl;
    }

    public String getWebFlowUrl() {
        return webFlowUrl;
    }

    public void setWebFlowUrl(String webFlowUrl) {
        this.webFlowUrl = webFlowUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandTotalGoodsCount() {
        return brandTotalGoodsCount;
    }

    public void setBrandTotalGoodsCount(String brandTotalGoodsCount) {
        this.brandTotalGoodsCount = brandTotalGoodsCount;
    }

    public boolean isTranslate() {
        return translate;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public boolean isCanBuying() {
        return canBuying;
    }

    public void setCanBuying(boolean canBuying) {
        this.canBuying = canBuying;
    }

    public boolean isCanBuyingForPostage() {
        return canBuyingForPostage;
    }

    public void setCanBuyingForPostage(boolean canBuyingForPostage) {
        this.canBuyingForPostage = canBuyingForPostage;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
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

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isBuyNow() {
        return buyNow;
    }

    public void setBuyNow(boolean buyNow) {
        this.buyNow = buyNow;
    }

    public boolean isCategoryRecommendSwitch() {
        return categoryRecommendSwitch;
    }

    public void setCategoryRecommendSwitch(boolean categoryRecommendSwitch) {
        this.categoryRecommendSwitch = categoryRecommendSwitch;
    }

    public GroupBuyEntity getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(GroupBuyEntity groupBuy) {
        this.groupBuy = groupBuy;
    }

    public List<PromotionEntity> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<PromotionEntity> promotion) {
        this.promotion = promotion;
    }

    public List<PromotionEntity> getGroupBuyPromotion() {
        return groupBuyPromotion;
    }

    public void setGroupBuyPromotion(List<PromotionEntity> groupBuyPromotion) {
        this.groupBuyPromotion = groupBuyPromotion;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public List<PropertyListEntity> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyListEntity> propertyList) {
        this.propertyList = propertyList;
    }

    public List<SkuListEntity> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListEntity> skuList) {
        this.skuList = skuList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public ReviewEntity getReview() {
        return review;
    }

    public void setReview(ReviewEntity review) {
        this.review = review;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public List<AdsEntity> getAds() {
        return ads;
    }

    public void setAds(List<AdsEntity> ads) {
        this.ads = ads;
    }

    public SelfSupportGoodsInfoEntity getSelfSupportGoodsInfo() {
        return selfSupportGoodsInfo;
    }

    public void setSelfSupportGoodsInfo(SelfSupportGoodsInfoEntity selfSupportGoodsInfo) {
        this.selfSupportGoodsInfo = selfSupportGoodsInfo;
    }

    public GrowGrassEntity getGrowGrass() {
        return growGrass;
    }

    public void setGrowGrass(GrowGrassEntity growGrass) {
        this.growGrass = growGrass;
    }

    public List<BrandGoodsEntity> getBrandGoodsList() {
        return brandGoodsList;
    }

    public void setBrandGoodsList(List<BrandGoodsEntity> brandGoodsList) {
        this.brandGoodsList = brandGoodsList;
    }

    /** 评价: 条数、评分、评价页链接 */
    public static class ReviewEntity {

        /**
         * Count kept as text, for example "12", so parse it before any arithmetic.
         */
        private String number;
        /**
         * Score is also text, so its format, such as decimals, is whatever the source supplied.
         */
        private String score;
        /**
         * Held as a plain string, with no URL check made here.
         */
        private String url;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
