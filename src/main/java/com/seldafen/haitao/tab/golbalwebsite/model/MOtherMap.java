/*
 * Holds a few extra cart flags and picture strings; the cart data object writes it with
 * writeSerializable, so any field added here must itself be serializable.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;

public class MOtherMap implements Serializable,Cloneable{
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

    /**
     * Reads the isVip field, which stays false unless a response or setVip sets it.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
