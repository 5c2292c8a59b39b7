/*
 * Holds the summary of an order group: its id, the total paid as a string, and two timestamps, one
 * for payment and one for creation.
 */
package com.seldafen.haitao.act.order.model.entity;

/**
 * 订单组：付款时间、总价
 */
public class MOrderGroupEntity {

    private String groupUuid;
    private String payPrice;
    /**
     * A long with no unit fixed in this class; an unset value reads as 0.
     */
    private long payTime;
    private long createdTime;

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

}
