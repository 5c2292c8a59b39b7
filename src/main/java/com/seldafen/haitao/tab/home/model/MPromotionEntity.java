/*
 * Only title is data. defaultInit is a public field with no setter, so code such as
 * MHomeItemEntity.getPromotion sets it directly.
 */
package com.seldafen.haitao.tab.home.model;

import java.io.Serializable;

/**
 * 促销标签; defaultInit为true表示没有返回促销, 由getter补上的空对象
 */
public class MPromotionEntity implements Serializable {
    /** 默认补上的空对象 */
    public boolean defaultInit;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
