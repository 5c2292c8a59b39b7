/*
 * Lists push notification kinds, each pairing a numeric code from 1 to 5 with a Chinese
 * description, read through getType and getDescr.
 */
package com.seldafen.haitao.util;

public enum  JiGuangNotifyType {
    Order_Status_Change(1,"订单状态变化"),//订单状态变化
    Forward_Page(2,"根据forwardweb进行二级页面跳转"),//根据forwardweb进行二级页面跳转
    Bill_Status_Change(3,"拼单状态变化推送"),//拼单状态变化推送
    Forward_Web(4,"跳转至web页面"),//跳转至web页面
    Forward_Web2(5,"跳转至web页面，兼容老版本"),//跳转至web页面，兼容老版本
    ;

    private int type;
    private String descr;

    JiGuangNotifyType(int type, String descr) {
        this.type = type;
        this.descr = descr;
    }

    public int getType() {
        return type;
    }

    public String getDescr() {
        return descr;
    }
}
