/*
 * Holds the data for one banner: display name, image URL, web address, forward target, share data
 * and image scale type, plus two flags. Every setter returns the same instance, so a banner can be
 * built in one chained expression, and each getter returns whatever was last set.
 */
package com.seldafen.haitao.act.common.model;

import android.widget.ImageView;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

public class MBannerEntity {
    /**
     * Both boolean flags start false and stay false unless their setter is called, while the
     * object fields start null.
     */
    private boolean isProduct = false;

    private boolean isFinish = false;

    private String name;

    private String imgUrl;

    private String web;

    private MHomeForwardEntity url;

    private ShareModel shareModel;

    /**
     * Stays null until setScaleType is called, so any code that reads it must handle null.
     */
    private ImageView.ScaleType scaleType;

    public boolean isProduct() {
        return isProduct;
    }

    public MBannerEntity setProduct(boolean product) {
        isProduct = product;
        return this;
    }

    public MBannerEntity setName(String name) {
        this.name = name;
        return this;
    }

    public MBannerEntity setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWeb() {
        return web;
    }

    public MBannerEntity setWeb(String web) {
        this.web = web;
        return this;
    }

    public MHomeForwardEntity getUrl() {
        return url;
    }

    public MBannerEntity setUrl(MHomeForwardEntity url) {
        this.url = url;
        return this;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public MBannerEntity setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
        return this;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public MBannerEntity setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public MBannerEntity setFinish(boolean finish) {
        isFinish = finish;
        return this;
    }
}
