/*
 * Describes one entry of ConfirmOrderEntity's payPlatformList: an image, a default bank, a
 * default-checked flag, an int payType and a title. It is Serializable so the list can be written
 * into a Parcel. Every field starts null, false or 0, and the boolean is read through
 * getDefaultChecked rather than an is-prefixed getter.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;

public class MPaymentData implements Serializable, Cloneable {
    private String channelImg;
    private String defaultBank;
    private boolean defaultChecked;
    private int payType;
    private String title;

    public String getChannelImg() {
        return channelImg;
    }

    public void setChannelImg(String channelImg) {
        this.channelImg = channelImg;
    }

    public String getDefaultBank() {
        return defaultBank;
    }

    public void setDefaultBank(String defaultBank) {
        this.defaultBank = defaultBank;
    }

    public boolean getDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
