/*
 * Extends the order-detail bill order of the same name with three plain fields and their
 * accessors, with no logic to derive any of them.
 */
package com.seldafen.haitao.act.bill.model;

/**
 * 拼单列表中的拼单订单：订单详情的拼单订单，另有商品件数、实付积分（以百分之一计）与能否删除
 */
public class MBillOrderEntity extends com.seldafen.haitao.act.order.model.MBillOrderEntity {
    private int orderGoodsCount;
    private int realPayPoints;
    private boolean deletable;

    public int getOrderGoodsCount() {
        return orderGoodsCount;
    }

    public void setOrderGoodsCount(int orderGoodsCount) {
        this.orderGoodsCount = orderGoodsCount;
    }

    public int getRealPayPoints() {
        return realPayPoints;
    }

    public void setRealPayPoints(int realPayPoints) {
        this.realPayPoints = realPayPoints;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
