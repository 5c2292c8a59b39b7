/*
 * Holds the cart's summary totals as a plain bean: money amounts are ready-to-display strings,
 * point and item counts are ints, and nothing here formats, computes or checks them. In the sample
 * in the field comment, payPrice equals moneyPayPrice less pointsPayPrice (548.00 − 20.00 =
 * 528.00).
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;

/**
 * Cloneable without an overridden clone, so the protected Object.clone applies: a shallow copy,
 * callable only from inside this class or a subclass.
 */
public class Summarise implements Serializable, Cloneable {

    /**
    "moneyPayPrice":"合计：￥548.00",
    "returnPointsDescr":"购10件满10000，返1000积分",
    "payPoints":3000,
    "points":100,
    "pointsPayPrice":"-￥20.00",
    "payPrice":"￥528.00",
    "defaultPointsChecked":true,
    "totalCount":30
     */
    private String moneyPayPrice;
    private String returnPointsDescr;
    /**
     * Point amounts are ints defaulting to 0, unlike the money fields, which keep currency sign
     * and text as given, such as "-￥20.00".
     */
    private int payPoints;
    private int points;
    private String pointsPayPrice;
    private String payPrice;
    /**
     * Primitive boolean, so it reads as false whenever it was never set.
     */
    private boolean defaultPointsChecked;
    private int totalCount;

    public String getMoneyPayPrice() {
        return moneyPayPrice;
    }

    public void setMoneyPayPrice(String moneyPayPrice) {
        this.moneyPayPrice = moneyPayPrice;
    }

    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public int getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(int payPoints) {
        this.payPoints = payPoints;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getPointsPayPrice() {
        return pointsPayPrice;
    }

    public void setPointsPayPrice(String pointsPayPrice) {
        this.pointsPayPrice = pointsPayPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public boolean isDefaultPointsChecked() {
        return defaultPointsChecked;
    }

    public void setDefaultPointsChecked(boolean defaultPointsChecked) {
        this.defaultPointsChecked = defaultPointsChecked;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
