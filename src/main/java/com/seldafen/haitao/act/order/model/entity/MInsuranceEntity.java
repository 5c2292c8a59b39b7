/*
 * Holds one insurance record for an order: an id, two insured prices kept as strings, and a
 * creation time as a long. There is no logic; values are stored and returned as given, and the
 * prices are not parsed here.
 */
package com.seldafen.haitao.act.order.model.entity;

public class MInsuranceEntity {

    private String id;
    private String lostInsuredPrice;
    private String brokenInsuredPrice;
    private long createdTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLostInsuredPrice(String lostInsuredPrice) {
        this.lostInsuredPrice = lostInsuredPrice;
    }

    public String getLostInsuredPrice() {
        return lostInsuredPrice;
    }

    public void setBrokenInsuredPrice(String brokenInsuredPrice) {
        this.brokenInsuredPrice = brokenInsuredPrice;
    }

    public String getBrokenInsuredPrice() {
        return brokenInsuredPrice;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
