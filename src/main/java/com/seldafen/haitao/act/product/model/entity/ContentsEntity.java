/*
 * Holds one line of text with a contentType tag, and since the tag is a String, any check against
 * a value such as "2" must use string equality.
 */
package com.seldafen.haitao.act.product.model.entity;

/**
 * 拼团流程的一行说明；contentType 为 "2" 时另有样式
 */
public class ContentsEntity {

    private String descr;
    private String contentType;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

}
