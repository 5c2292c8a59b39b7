/*
 * Holds one spec property with an id, a label, its candidate values and two flags; Java
 * serialization of it also needs every element in values to be serializable.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的一项规格（如颜色、尺码）及其可选值；choose 表示已选
 */
public class PropertyListEntity implements Serializable {

    private String id;
    private String descr;
    private List<ValuesEntity> values;
    /**
     * Mutable selection flag, false until set, and setChoose changes this object in place.
     */
    private boolean choose;
    /**
     * Also false by default, and set independently of choose.
     */
    private boolean hasRangePrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public List<ValuesEntity> getValues() {
        return values;
    }

    public void setValues(List<ValuesEntity> values) {
        this.values = values;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isHasRangePrice() {
        return hasRangePrice;
    }

    public void setHasRangePrice(boolean hasRangePrice) {
        this.hasRangePrice = hasRangePrice;
    }

}
