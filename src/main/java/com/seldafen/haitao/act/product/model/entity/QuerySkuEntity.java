/*
 * Carries one SKU query result as a plain mutable bean: purchase description, stock, self-support
 * flag and texts, a nested group-buy block, a buy flag, and a set of price and points values.
 * Every price, the stock and the points are kept as strings, so whatever formatting the source
 * supplied reaches the caller unchanged, and nothing here parses, converts or checks them.
 */
package com.seldafen.haitao.act.product.model.entity;

public class QuerySkuEntity {
    private String buyDescr; // 描述
    /**
     * Stock is text, not a number, so callers that compare it or do arithmetic with it must parse
     * it and handle blank or non-numeric values themselves.
     */
    private String inventory;//库存数量
    private boolean selfSupport;//是否是自营
    private String selfSupportAbbrev;//自营缩略词句
    private String buyHelp;
    /**
     * The explicit null matches the default for an object field, so an unset description reads as
     * null rather than as empty text.
     */
    private String selfSupportDescr=null;//自营描述
    /**
     * Nested group-buy details; null until set, so readers must check before use.
     */
    private GroupBuyEntity groupbuy;
    private boolean buy;//是否可购买
    private String favorablePrice;
    private String originalPrice;
    /**
     * The RMB variants sit beside the plain prices as separate fields; nothing here derives one
     * from the other, so both must be filled by whoever builds the object.
     */
    private String originalRmbPrice;
    private String price;
    private String rmbPrice;
    private String returnPoints;

    public String getBuyDescr() {
        return buyDescr;
    }

    public void setBuyDescr(String buyDescr) {
        this.buyDescr = buyDescr;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public String getSelfSupportAbbrev() {
        return selfSupportAbbrev;
    }

    public void setSelfSupportAbbrev(String selfSupportAbbrev) {
        this.selfSupportAbbrev = selfSupportAbbrev;
    }

    public String getBuyHelp() {
        return buyHelp;
    }

    public void setBuyHelp(String buyHelp) {
        this.buyHelp = buyHelp;
    }

    public String getSelfSupportDescr() {
        return selfSupportDescr;
    }

    public void setSelfSupportDescr(String selfSupportDescr) {
        this.selfSupportDescr = selfSupportDescr;
    }

    public GroupBuyEntity getGroupbuy() {
        return groupbuy;
    }

    /**
     * The accessor pair spells the property groupbuy, so JavaBeans-style introspection exposes it
     * under that name rather than groupBuy.
     */
    public void setGroupbuy(GroupBuyEntity groupbuy) {
        this.groupbuy = groupbuy;
    }


    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalRmbPrice() {
        return originalRmbPrice;
    }

    public void setOriginalRmbPrice(String originalRmbPrice) {
        this.originalRmbPrice = originalRmbPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReturnPoints() {
        return returnPoints;
    }

    public void setReturnPoints(String returnPoints) {
        this.returnPoints = returnPoints;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }
}
