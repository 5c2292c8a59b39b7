/*
 * Holds a self-support info block: one image string and two string lists, line and logistics.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

/**
 * 自营商品说明：图标、说明文字与物流说明
 */
public class SelfSupportGoodsInfoEntity {

    private String image;
    /**
     * Both lists are null until set, and each element is one text entry.
     */
    private List<String> line;
    private List<String> logistics;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getLine() {
        return line;
    }

    public void setLine(List<String> line) {
        this.line = line;
    }

    public List<String> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<String> logistics) {
        this.logistics = logistics;
    }

}
