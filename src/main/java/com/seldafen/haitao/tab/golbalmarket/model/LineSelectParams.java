/*
 * Holds three strings with plain getters and setters: an order key, a line id and an order uuid.
 * Every field starts null, and nothing is validated.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

public class LineSelectParams {
    private String orderKey;
    private String lineId;
    private String orderUuid;

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }
}
