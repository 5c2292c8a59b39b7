/*
 * Holds two URL strings, one for paying and one for cancelling, with plain getters and setters and
 * no checks on their format.
 */
package com.seldafen.haitao.act.order.model.entity;

public class MPayMentEntity {

    private String pdPayUrl;
    private String pdCancelUrl;

    public String getPdPayUrl() {
        return pdPayUrl;
    }

    public void setPdPayUrl(String pdPayUrl) {
        this.pdPayUrl = pdPayUrl;
    }

    public String getPdCancelUrl() {
        return pdCancelUrl;
    }

    public void setPdCancelUrl(String pdCancelUrl) {
        this.pdCancelUrl = pdCancelUrl;
    }
}
