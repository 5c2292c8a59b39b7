/*
 * Holds the data for one banner page: image address, display name, forward target, share info,
 * scale type and two flags. The setters return the instance so calls can be chained.
 * AutoScrollBannerAdapter reads these fields to build each page's ImageView and to decide what a
 * tap does.
 */
package com.seldafen.haitao.customview.banner;

import android.widget.ImageView;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

public class MBannerEntity {

    /**
     * When true, a tap on the page opens BigImageActivity with the image addresses of every entity
     * in the adapter's list.
     */
    private boolean isProduct = false;
    //商品名称
    private String name;
    //商品图片地址
    private String imgUrl;
    /**
     * Passed to SecondForwardHelper.forward along with url. The adapter substitutes "4" when this
     * is not a String, including when it is null.
     */
    private String web;
    //商品url
    private MHomeForwardEntity url;

    private ShareModel shareModel;

    /**
     * Left null, the adapter applies the default scale type given to setData instead.
     */
    private ImageView.ScaleType scaleType; // 控制显示大小，剪切

    private boolean isFinish = false;  //点击之后关闭当前界面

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
