/*
 * Holds two strings and a vip flag. ConfirmOrderEntity writes this object into a Parcel with
 * writeSerializable, so the class must stay Serializable. isVip() and setVip() access the isVip
 * field.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;

public class MOtherMap implements Serializable, Cloneable {
    private String piccIconUrl;
    private String promisePicc;
    private boolean isVip;

    public String getPiccIconUrl() {
        return piccIconUrl;
    }

    public void setPiccIconUrl(String piccIconUrl) {
        this.piccIconUrl = piccIconUrl;
    }

    public String getPromisePicc() {
        return promisePicc;
    }

    public void setPromisePicc(String promisePicc) {
        this.promisePicc = promisePicc;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
