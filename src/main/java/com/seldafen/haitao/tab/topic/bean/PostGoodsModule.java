/*
 * Adds to DataModule a large image reference with its width and height, a platform name and an int
 * badge type; each accessor reads or writes one field directly.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.DataModule;

/**
 * descr 帖子里的商品: 大图(subImage)及其宽高, 平台名, 角标类型
 */
public class PostGoodsModule extends DataModule {
    private static final long serialVersionUID = 1L;
    private String subImage;
    /**
     * Width and height are 0 until set, so a ratio such as imageHeight / imageWidth needs a zero
     * check first.
     */
    private int imageWidth;
    private int imageHeight;
    private String platformName;
    private int type;

    public String getSubImage() {
        return subImage;
    }

    public void setSubImage(String subImage) {
        this.subImage = subImage;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
