/*
 * Result type of MHome.requestExplosiveGoodsData, which parses the response body into it with
 * Utils.parseJson and hands it to the listener. It carries a URL, two category lists, the goods
 * list and a tags string, and its accessors only store and return values.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

public class MExplosiveGoodsListEntity {

    /**
     * Stored exactly as parsed; nothing here checks its form.
     */
    private String url;

    /**精选,适合和吃货标签*/
    private List<MCategoryEntity> category;

    /**详细商品数据*/
    private List<MHomeItemEntity> data;

    /**精选,选择商品二级标签*/
    private List<MCategoryEntity> categories_1;

    /**
     * Kept here as a raw String, whereas on the request side tags is sent as a JSON array inside
     * param.
     */
    private String tags;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<MCategoryEntity> getCategory() {
        return category;
    }

    public void setCategory(List<MCategoryEntity> category) {
        this.category = category;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    public List<MCategoryEntity> getCategories_1() {
        return categories_1;
    }

    public void setCategories_1(List<MCategoryEntity> categories_1) {
        this.categories_1 = categories_1;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
