/*
 * Carries one pre-order's identifiers, shipper, status, money amounts and times as plain fields
 * with a getter and setter each. All amounts are strings, so any arithmetic or formatting happens
 * where they are read. The class enforces no link between fields; each setter only stores its
 * argument.
 */
package com.seldafen.haitao.act.order.model;

/**
 * 拼单订单（预订单）：金额、运费、关税、状态与付款时间
 */
public class MBillOrderEntity {

    /**
     * orderUuid and groupUuid are separate identifiers, both stored exactly as given.
     */
    private String orderUuid;
    private String groupUuid;
    private String shipper;
    /**
     * status and statusDescr are stored independently, and nothing here keeps them consistent with
     * each other.
     */
    private String status;
    private String statusDescr;
    /**
     * price, favorablePrice, foreignPostage, postage, tarriff and payPrice are independent
     * strings. Nothing in this class derives payPrice from the others or checks that they add up.
     */
    private String price;
    private String favorablePrice;
    private String foreignPostage;
    private String postage;
    private String tarriff;
    private String payPrice;
    /**
     * A descriptive text rather than a number, stored alongside the amounts.
     */
    private String returnPointsDescr;
    private String userRemark;
    /**
     * createdTime and payTime are longs that default to 0 while unset, so a 0 here cannot be told
     * apart from a value that was never set.
     */
    private long createdTime;
    private long payTime;

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDescr() {
        return statusDescr;
    }

    public void setStatusDescr(String statusDescr) {
        this.statusDescr = statusDescr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getForeignPostage() {
        return foreignPostage;
    }

    public void setForeignPostage(String foreignPostage) {
        this.foreignPostage = foreignPostage;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getTarriff() {
        return tarriff;
    }

    public void setTarriff(String tarriff) {
        this.tarriff = tarriff;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

}
