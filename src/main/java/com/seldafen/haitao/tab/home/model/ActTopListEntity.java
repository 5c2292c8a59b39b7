/*
 * Plain holder with no logic for a topic page. Each field is null until set, so callers check
 * before use. goods reuses the home list item type, so each entry carries the same fields as any
 * home list entry.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * Topic page (99995): a head image, the topic text and its goods.
 */
public class ActTopListEntity {

    private String image;

    private String content;

    private List<MHomeItemEntity> goods;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MHomeItemEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<MHomeItemEntity> goods) {
        this.goods = goods;
    }
}
