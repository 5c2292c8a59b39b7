/*
 * Serializable advertisement record, so every field type must be Serializable too;
 * MHomeForwardEntity is, which keeps the whole object writable. It holds two image strings, a
 * forward target in two forms, and the data used to throttle how often it shows.
 */
package com.seldafen.haitao.tab.home.model;

import java.io.Serializable;

/**
 * 广告: 图片与跳转, cacheKey/expireHour控制展示频率
 */
public class AdsEntity implements Serializable {

    private String image;
    private String imageUrl;
    /**
     * Both forwardWeb and forwardUrl may be set together; this class does not choose between them.
     */
    private String forwardWeb;
    private String cacheKey;
    /**
     * A whole number of hours. As an int, it reads 0 when the response omits it, so a missing
     * value and an explicit 0 cannot be told apart.
     */
    private int expireHour;
    private MHomeForwardEntity forwardUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getExpireHour() {
        return expireHour;
    }

    public void setExpireHour(int expireHour) {
        this.expireHour = expireHour;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
