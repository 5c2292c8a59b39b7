/*
 * Holds one evaluation of an order: three satisfaction scores as ints, a contact way, a user
 * comment, a user id, and created and updated times. There are only getters and setters, so no
 * range is enforced on the scores and any int is accepted.
 */
package com.seldafen.haitao.act.order.model.entity;

public class MOrderEvaluateEntity {

    private int id;
    /**
     * All three scores default to 0 until set, and this class cannot tell that default apart from
     * a real score of 0.
     */
    private int goodsSatisfaction;
    private int logisticsSatisfaction;
    private int customerServiceSatisfaction;
    /**
     * createdTime and updatedTime are independent longs; nothing here keeps updatedTime at or
     * after createdTime.
     */
    private long createdTime;
    private long updatedTime;
    private String contactWay;
    private String userComment;
    private String userId;

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getCustomerServiceSatisfaction() {
        return customerServiceSatisfaction;
    }

    public void setCustomerServiceSatisfaction(int customerServiceSatisfaction) {
        this.customerServiceSatisfaction = customerServiceSatisfaction;
    }

    public int getGoodsSatisfaction() {
        return goodsSatisfaction;
    }

    public void setGoodsSatisfaction(int goodsSatisfaction) {
        this.goodsSatisfaction = goodsSatisfaction;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLogisticsSatisfaction() {
        return logisticsSatisfaction;
    }

    public void setLogisticsSatisfaction(int logisticsSatisfaction) {
        this.logisticsSatisfaction = logisticsSatisfaction;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
