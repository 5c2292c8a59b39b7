/*
 * Holds one price-difference charge on an order: its status, the reason, a type label, and the
 * amount both as money and as points.
 */
package com.seldafen.haitao.act.order.model.entity;

/**
 * 补差价记录：status 为 "100" 时不展示
 */
public class MOrderPriceSpreadEntity {

    /**
     * Kept as a string code rather than an int, so checking for the hidden value "100" is a string
     * comparison. It is null when unset.
     */
    private String status;
    private String reason;
    private String typeDescr;
    private String payPrice;
    private String payPoints;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTypeDescr() {
        return typeDescr;
    }

    public void setTypeDescr(String typeDescr) {
        this.typeDescr = typeDescr;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

}
