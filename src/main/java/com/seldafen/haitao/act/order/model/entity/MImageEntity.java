/*
 * Holds what an image upload returns: an id for the stored image and the URL to display it.
 */
package com.seldafen.haitao.act.order.model.entity;

/**
 * 上传图片的结果
 */
public class MImageEntity {

    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
