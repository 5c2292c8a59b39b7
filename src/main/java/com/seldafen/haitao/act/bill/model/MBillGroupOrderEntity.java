/*
 * Extends the order-detail group entity of the same name with one int status field and its
 * accessors.
 */
package com.seldafen.haitao.act.bill.model;

/**
 * 拼单列表中的拼团：订单详情的拼团进度，另有拼团状态（订单详情页的 billType）
 */
public class MBillGroupOrderEntity extends com.seldafen.haitao.act.order.model.MBillGroupOrderEntity {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
