/*
 * Data holder for an image entry: a path, image and selection flags, a scale type that defaults to
 * CENTER_CROP, and an optional linked product. Most setters return this for chaining, but
 * setSelect returns void.
 */
package com.seldafen.haitao.tab.topic;

import android.widget.ImageView;

import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;

public class ImageBean {
    private int id;
    private String path;
    private boolean image;
    private boolean select;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private CollectionListEntity.DataBean product;

    public int getId() {
        return id;
    }

    public ImageBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ImageBean setPath(String path) {
        this.path = path;
        return this;
    }

    public boolean isImage() {
        return image;
    }

    public ImageBean setImage(boolean image) {
        this.image = image;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public ImageBean setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public CollectionListEntity.DataBean getProduct() {
        return product;
    }

    public ImageBean setProduct(CollectionListEntity.DataBean product) {
        this.product = product;
        return this;
    }

    /**
     * Equality and hash use only id. Two beans with the same id but different paths or selection
     * count as equal and collapse to one entry in hash sets or maps, and every bean left at the
     * default id 0 equals every other one.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ImageBean)) {
            return false;
        } else {
            return ((ImageBean) obj).id == id;
        }
    }
}
