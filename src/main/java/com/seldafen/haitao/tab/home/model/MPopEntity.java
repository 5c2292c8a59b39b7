/*
 * Serializable pop-up ad holding an image and the same two forward forms as AdsEntity, a
 * forwardWeb string and a MHomeForwardEntity, but without AdsEntity's frequency fields. Every
 * field is null until set.
 */
package com.seldafen.haitao.tab.home.model;

import java.io.Serializable;

/**
 * 弹窗广告
 */
public class MPopEntity implements Serializable {

    private String image;
    private String forwardWeb;
    private MHomeForwardEntity forwardUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
