/*
 * One entry of a home-style list, used for goods, images and articles alike, so most fields are
 * optional and any entry fills only some of them. Prices, sales and counts are strings shown as
 * given. type and status are ints that read 0 when absent. Entries nest through data, childList
 * and childHead, each a list of this same type, so one class can describe a tree of cards. Only
 * getPromotion has logic: it replaces a missing promotion with a placeholder marked defaultInit,
 * so callers never get null there.
 */
package com.seldafen.haitao.tab.home.model;

import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;

/**
 * 首页等列表的一项: 商品、图片、文章等, 点击按forwardWeb/forwardUrl跳转
 */
public class MHomeItemEntity {

    private String id;
    private String title;
    private String subtitle;
    private String image;
    private String imageUrl;
    private String subImageUrl;
    private String icon;
    private String platformName;
    private String platformLogo;
    /**
     * Prices stay strings, e.g. 12.50, so their formatting is kept exactly. Parse them before
     * comparing or sorting, and expect null when a price is absent.
     */
    private String price;
    private String rmbPrice;
    private String rmbOriginPrice;
    private String coupon;
    /**
     * monthSales and salesVolume are kept side by side; this class does not decide which one is
     * shown.
     */
    private String monthSales;
    private String salesVolume;
    private String sellerNickName;
    private String reservedTitle;
    private String cornerMark;
    private String cornerMarkColor;
    private String background;
    private String introduction;
    /**
     * Both times are raw strings; no parsing or time zone handling happens here.
     */
    private String leftTime;
    private String updateTime;
    private String promotionName;
    private String label;
    private String mark;
    /**
     * String form of the forward target. forwardUrl and forward are two more forms, and nothing in
     * this class picks between the three.
     */
    private String forwardWeb;
    /**
     * An int, so an entry sent without a type reads as 0. Any check on 0 must account for that.
     */
    private int type;
    /** 1: the item is no longer valid (足迹里的失效商品) */
    private int status;
    /** id of the footprint record, sent back to delete it */
    private int optId;
    /**
     * Booleans default to false, so an omitted closeable or done reads as not closeable or not
     * done.
     */
    private boolean closeable;
    private boolean done;
    private MHomeForwardEntity forwardUrl;
    private ShareModel share;
    private ForwardModule forward;
    private ForwardModule subForward;
    /**
     * Stays null when no promotion was sent. Read it through getPromotion, which replaces null
     * with a placeholder.
     */
    private MPromotionEntity promotion;
    private Category category;
    private UserBehaviorEntity userBehavior;
    private StatisticsEntity statistics;
    /**
     * Each of the three nested lists may be null; the class never creates an empty list on its
     * own.
     */
    private List<MHomeItemEntity> data;
    private List<MHomeItemEntity> childList;
    private List<MHomeItemEntity> childHead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubImageUrl() {
        return subImageUrl;
    }

    public void setSubImageUrl(String subImageUrl) {
        this.subImageUrl = subImageUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformLogo() {
        return platformLogo;
    }

    public void setPlatformLogo(String platformLogo) {
        this.platformLogo = platformLogo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSellerNickName() {
        return sellerNickName;
    }

    public void setSellerNickName(String sellerNickName) {
        this.sellerNickName = sellerNickName;
    }

    public String getReservedTitle() {
        return reservedTitle;
    }

    public void setReservedTitle(String reservedTitle) {
        this.reservedTitle = reservedTitle;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getCornerMarkColor() {
        return cornerMarkColor;
    }

    public void setCornerMarkColor(String cornerMarkColor) {
        this.cornerMarkColor = cornerMarkColor;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOptId() {
        return optId;
    }

    public void setOptId(int optId) {
        this.optId = optId;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public ForwardModule getSubForward() {
        return subForward;
    }

    public void setSubForward(ForwardModule subForward) {
        this.subForward = subForward;
    }

    /** 没有返回时补一个defaultInit的空对象 */
    public MPromotionEntity getPromotion() {
        // Lazy fill: the first call on a null field creates the placeholder and stores it, so
        // later calls return the same object. Because a getter writes the field, anything that
        // reads getters, such as a JSON serializer, leaves the placeholder stored.
        // setPromotion(null) brings back the null case.
        if (promotion == null) {
            promotion = new MPromotionEntity();
            // Marks the object as made here, so callers can tell it from a promotion that was
            // really sent, whose defaultInit stays false.
            promotion.defaultInit = true;
        }
        // Never null from here on; a placeholder's title is null.
        return promotion;
    }

    public void setPromotion(MPromotionEntity promotion) {
        this.promotion = promotion;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public UserBehaviorEntity getUserBehavior() {
        return userBehavior;
    }

    public void setUserBehavior(UserBehaviorEntity userBehavior) {
        this.userBehavior = userBehavior;
    }

    public StatisticsEntity getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsEntity statistics) {
        this.statistics = statistics;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    public List<MHomeItemEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<MHomeItemEntity> childList) {
        this.childList = childList;
    }

    public List<MHomeItemEntity> getChildHead() {
        return childHead;
    }

    public void setChildHead(List<MHomeItemEntity> childHead) {
        this.childHead = childHead;
    }

    /** 收藏数、点赞数 */
    public static class UserBehaviorEntity {

        /**
         * Collect and like counts are strings, shown as given, and null when absent.
         */
        private String collect;
        private String like;

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

    }

    /** 统计事件id: 展示、点击 */
    public static class StatisticsEntity {

        /**
         * The view and click event ids are strings, each null when the entry sends none.
         */
        private String view;
        private String click;

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

    }
}
