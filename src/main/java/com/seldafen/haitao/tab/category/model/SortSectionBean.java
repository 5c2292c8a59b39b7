/*
 * Category or brand record used by the sort sections. The fastjson annotations let title and
 * imageUrl be read from either of two JSON keys. Every setter except setSelected returns this, so
 * setters can be chained while building an instance.
 */
package com.seldafen.haitao.tab.category.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SortSectionBean {

    public static final String ALL_ID = "00";

    /**
     * JSON keys "title" and "name" both fill this field.
     */
    @JSONField(name = "title", alternateNames = "name")
    private String title;
    /**
     * JSON keys "imageUrl" and "url" both fill this field.
     */
    @JSONField(name = "imageUrl", alternateNames = "url")
    private String imageUrl;
    private int sort;
    private int id;
    private String gender;
    private boolean show;
    private int parentId;
    private String backAttributeIds;
    private boolean enable;
    private String backImage;
    private String descr;
    private String nameDescr;
    private boolean selected;

    public String getBackAttributeIds() {
        return backAttributeIds;
    }

    public SortSectionBean setBackAttributeIds(String backAttributeIds) {
        this.backAttributeIds = backAttributeIds;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public SortSectionBean setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public SortSectionBean setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public int getId() {
        return id;
    }

    public SortSectionBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SortSectionBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public int getParentId() {
        return parentId;
    }

    public SortSectionBean setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public SortSectionBean setShow(boolean show) {
        this.show = show;
        return this;
    }

    public int getSort() {
        return sort;
    }

    public SortSectionBean setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SortSectionBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBackImage() {
        return backImage;
    }

    public SortSectionBean setBackImage(String backImage) {
        this.backImage = backImage;
        return this;
    }

    public String getDescr() {
        return descr;
    }

    public SortSectionBean setDescr(String descr) {
        this.descr = descr;
        return this;
    }

    public String getNameDescr() {
        return nameDescr;
    }

    public SortSectionBean setNameDescr(String nameDescr) {
        this.nameDescr = nameDescr;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This setter returns void, unlike the others, so it cannot be chained.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
