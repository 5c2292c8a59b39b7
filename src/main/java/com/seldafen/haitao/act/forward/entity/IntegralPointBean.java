/*
 * Holds a point balance as an int and a text about points that will expire, as plain fields with
 * no checks or defaults beyond Java's.
 */
package com.seldafen.haitao.act.forward.entity;

/**
 * 积分余额，及即将过期积分的说明
 */
public class IntegralPointBean {
    private int points;
    private String willExpiredDescr;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getWillExpiredDescr() {
        return willExpiredDescr;
    }

    public void setWillExpiredDescr(String willExpiredDescr) {
        this.willExpiredDescr = willExpiredDescr;
    }
}
