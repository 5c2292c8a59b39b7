/*
 * Holds one SKU: its id, a combineId string, a description, price text with its unit and a list of
 * images.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个 SKU：combineId 为各规格值 id 的组合
 */
public class SkuListEntity implements Serializable {

    private String id;
    /**
     * combineId is a single string, and this class does not split or check it.
     */
    private String combineId;
    private String descr;
    /**
     * getParams copies price, priceUnit, id and descr into productPrice, productPriceType,
     * productSkuId and productSkuInfo.
     */
    private String price;
    private String priceUnit;
    /**
     * Not read by getParams, because the cart request's image comes from the detail instead.
     */
    private List<String> imageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCombineId() {
        return combineId;
    }

    public void setCombineId(String combineId) {
        this.combineId = combineId;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

}
