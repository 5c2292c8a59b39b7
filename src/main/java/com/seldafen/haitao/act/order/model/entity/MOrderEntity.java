/*
 * Carries one order's data as plain fields with getters and setters: identifiers, type and status
 * codes, money amounts, contact details, a shipper, a pay link and a returned-points description.
 * There is no logic or validation, so each value is exactly what the caller or a deserializer
 * sets.
 */
package com.seldafen.haitao.act.order.model.entity;

public class MOrderEntity {

    /**
     * The int id and the two uuid strings are independent fields, and nothing here keeps them in
     * step.
     */
    private int id;
    private String orderUuid;
    private String groupUuid;
    private String userId;
    private String userRemark;
    private int type;
    /**
     * Every money amount, including price, tarriff, postage, payPrice, favorablePrice and
     * foreignPostage, is a String. The text is kept exactly as received, so "12.50" stays "12.50",
     * and any arithmetic needs the caller to parse it first.
     */
    private String price;
    /**
     * Stored as a long with no unit conversion here.
     */
    private long createdTime;
    /**
     * A plain int code with no named constants in this class; type works the same way.
     */
    private int status;
    private String tarriff;
    private String bill;
    private String postage;
    private String mobile;
    private String email;
    private String shipper;
    private String payPrice;
    /**
     * Explicitly null until set, so callers must check it before use.
     */
    private String payLink = null;
    private String favorablePrice;
    private String foreignPostage;
    /**
     * Descriptive text kept as given.
     */
    private String returnPointsDescr;

    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public String getPayLink() {
        return payLink;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setTarriff(String tarriff) {
        this.tarriff = tarriff;
    }

    public String getTarriff() {
        return tarriff;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getBill() {
        return bill;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getPostage() {
        return postage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getShipper() {
        return shipper;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setForeignPostage(String foreignPostage) {
        this.foreignPostage = foreignPostage;
    }

    public String getForeignPostage() {
        return foreignPostage;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }
}
