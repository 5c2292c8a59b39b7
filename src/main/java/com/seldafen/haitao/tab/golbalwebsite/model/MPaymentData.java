/*
 * Describes one payment channel offered for a cart. Lists of these are written into the cart data
 * parcel with writeList, which stores each entry by Java serialization because this class is
 * Serializable and not Parcelable.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;

/**
 * 支付数据
 */
public class MPaymentData implements Serializable,Cloneable{

    /**
     * Plain text fields with no parsing or validation here; all start as null.
     */
    private String defaultBank;
    private String title;
    /**
     * 支付方式
     */
    private int payType;
    private String channelImg;
    /**
     * Whether this channel starts selected; it is read through getDefaultChecked, not an is-style
     * getter.
     */
    private boolean defaultChecked;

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
