/*
 * Holds the counters shown for a user's orders, one per stage: group buy, waiting to pay, waiting
 * to ship, shipping, waiting for evaluation and after-sale. It also holds a title and a nested
 * NewsModuleBean with icon, mark and title. It implements neither Serializable nor Parcelable, so
 * it cannot go into an Intent extra as it is; it is only filled and read through its setters and
 * getters.
 */
package com.seldafen.haitao.act.usercenter.model;

public class UserOrder {
    /**
     * The int counters default to 0, so a count that was never set reads the same as an empty
     * stage.
     */
    private int groupBuyCount;
    private int waitShippingCount;
    private int afterSaleCount;
    private int shippingCount;
    private int waitEvaluateCount;
    private String title;

    public NewsModuleBean getNewsModule() {
        return newsModule;
    }

    public void setNewsModule(NewsModuleBean newsModule) {
        this.newsModule = newsModule;
    }

    /**
     * Stays null until setNewsModule is called, so reading its title needs a null check first.
     */
    private NewsModuleBean newsModule;

    public int getGroupBuyCount() {
        return groupBuyCount;
    }

    public void setGroupBuyCount(int groupBuyCount) {
        this.groupBuyCount = groupBuyCount;
    }

    public int getAfterSaleCount() {
        return afterSaleCount;
    }

    public void setAfterSaleCount(int afterSaleCount) {
        this.afterSaleCount = afterSaleCount;
    }

    public int getShippingCount() {
        return shippingCount;
    }

    public void setShippingCount(int shippingCount) {
        this.shippingCount = shippingCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWaitEvaluateCount() {
        return waitEvaluateCount;
    }

    public void setWaitEvaluateCount(int waitEvaluateCount) {
        this.waitEvaluateCount = waitEvaluateCount;
    }

    /**
     * Declared mid-class; its accessors are further down, after the nested bean.
     */
    private int waitPayCount;

    /**
     * Static, so it needs no UserOrder instance. Each of its three strings is null until set.
     */
    public static class NewsModuleBean {
        private String icon;
        private String mark;
        private String title;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public int getWaitShippingCount() {
        return waitShippingCount;
    }

    public void setWaitShippingCount(int waitShippingCount) {
        this.waitShippingCount = waitShippingCount;
    }
}
