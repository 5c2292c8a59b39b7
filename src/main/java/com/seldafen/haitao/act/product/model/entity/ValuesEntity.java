/*
 * Holds one option of a product spec as parsed data plus two view flags: choose, whether the
 * option is picked, and enable. It is Serializable, so it can be put in an Intent or Bundle.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 规格的一个可选值；enable 为假时不可选
 */
public class ValuesEntity implements Serializable {

    private String id;
    private String name;
    private String crowd;
    /**
     * The price is kept as text and shown as given; nothing here parses it.
     */
    private String rangePrice;
    /**
     * Image strings for this option; the field stays null until it is set.
     */
    private List<String> imageList;
    /**
     * A plain boolean that defaults to false, so a new option starts unpicked until setChoose
     * changes it.
     */
    private boolean choose;
    private boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCrowd() {
        return crowd;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public String getRangePrice() {
        return rangePrice;
    }

    public void setRangePrice(String rangePrice) {
        this.rangePrice = rangePrice;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
