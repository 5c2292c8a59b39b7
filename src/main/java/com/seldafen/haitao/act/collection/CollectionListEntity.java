/*
 * Shapes for the favourites list. DataBean holds one favourite's display text, image, price,
 * platform, link targets and share data, and UserBehaviorBean holds the user's collect value for
 * it. Values are kept exactly as set, and none of status, promotion, type or collect is parsed or
 * checked here. select is the only field with no counterpart in display data; it starts false and
 * changes only through setSelect.
 */
package com.seldafen.haitao.act.collection;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

/**
 * 收藏列表. Each DataBean is one favourite: a product, or content (image, grass) told apart by type;
 * select is the local check state in edit mode.
 */
public class CollectionListEntity {

    public static class DataBean {
        private String id;
        /**
         * Kept as a raw string, with no mapping to a kind in this class.
         */
        private String type;
        private String title;
        private String subTitle;
        private String reservedTitle;
        private String imageUrl;
        /**
         * Price is kept as text, so no rounding or currency formatting happens here.
         */
        private String rmbPrice;
        /** JSON text whose "title" is the promotion tag */
        private String promotion;
        private String platformName;
        private String platformLogo;
        /** "1": no longer on sale */
        private String status;
        private String cornerMark;
        private String background;
        /**
         * Two independent link forms: a plain string and a structured MHomeForwardEntity. Either
         * can be null.
         */
        private String forwardWeb;
        private MHomeForwardEntity forwardUrl;
        /**
         * Share data for this favourite; null unless it was set.
         */
        private ShareModel share;
        private UserBehaviorBean userBehavior;
        /**
         * Starts false for every new bean, so nothing is checked until setSelect(true) is called.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getReservedTitle() {
            return reservedTitle;
        }

        public void setReservedTitle(String reservedTitle) {
            this.reservedTitle = reservedTitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getRmbPrice() {
            return rmbPrice;
        }

        public void setRmbPrice(String rmbPrice) {
            this.rmbPrice = rmbPrice;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(String forwardWeb) {
            this.forwardWeb = forwardWeb;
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

        public UserBehaviorBean getUserBehavior() {
            return userBehavior;
        }

        public void setUserBehavior(UserBehaviorBean userBehavior) {
            this.userBehavior = userBehavior;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Wraps one string value with no parsing.
     */
    public static class UserBehaviorBean {
        private String collect;

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }
    }
}
