/*
 * Holds one step of a refund's progress: the reason given, a text for the status reached, and the
 * step's time as a long.
 */
package com.seldafen.haitao.act.order.model.entity;

/**
 * 退款流程中的一步：原因、状态说明、时间
 */
public class MOrderFlowOptStatusEntity {

    private String reason;
    private String optStatusDescr;
    private long createdTime;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOptStatusDescr() {
        return optStatusDescr;
    }

    public void setOptStatusDescr(String optStatusDescr) {
        this.optStatusDescr = optStatusDescr;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

}
