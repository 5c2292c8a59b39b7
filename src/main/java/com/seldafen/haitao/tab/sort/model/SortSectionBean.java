/*
 * Data holder for one category entry parsed from JSON, with setters that return this for chaining,
 * except setSelected, which returns void. The JSONField annotations let the same class read
 * entries whose title arrives under either title or name, and whose image arrives under either
 * imageUrl or url.
 */
package com.seldafen.haitao.tab.sort.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SortSectionBean {
    //全部
    public static final String ALL_ID = "00";

    /**
     * ALL_ID is a String while id is an int, so comparing the two needs a text form such as
     * String.valueOf(id); id is 0 when the JSON omits it.
     */
    private int id;
    @JSONField(alternateNames = {"name"}, name = "title")
    private String title;
    private boolean enable;
    @JSONField(alternateNames = {"url"}, name = "imageUrl")
    private String imageUrl;
    private int parentId;
    private String gender;
    private boolean show;
    private int sort;
    private String backAttributeIds;
    private String backImage;
    private String descr;
    private String nameDescr;
    /**
     * Like enable and show, selected is false unless set, whether or not the JSON carries it.
     */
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
