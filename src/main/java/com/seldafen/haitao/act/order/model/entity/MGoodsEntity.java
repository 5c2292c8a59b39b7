/*
 * Carries one product as listed in an order: its id, name, image, price, foreign price unit, SKU
 * description, weight and a link. It implements Serializable, so it can be stored whole through
 * Java serialization, for example as a Serializable extra. Every field is a String, so serializing
 * it needs nothing beyond the standard mechanism.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * 订单里的商品信息
 */
public class MGoodsEntity implements Serializable {

    private String goodsId;
    private String name;
    private String imgUrl;
    /**
     * Price, weight and currency unit are kept as strings as received, so no rounding or unit
     * conversion happens in this class.
     */
    private String price;
    private String foreignPriceUnit;
    private String skuDescr;
    private String weight;
    private String url;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getForeignPriceUnit() {
        return foreignPriceUnit;
    }

    public void setForeignPriceUnit(String foreignPriceUnit) {
        this.foreignPriceUnit = foreignPriceUnit;
    }

    public String getSkuDescr() {
        return skuDescr;
    }

    public void setSkuDescr(String skuDescr) {
        this.skuDescr = skuDescr;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
