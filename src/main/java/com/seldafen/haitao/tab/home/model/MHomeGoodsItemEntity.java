/*
 * Data holder for one home goods block that pairs a type code with the lists a block may carry:
 * category and head labels, second-level labels, goods data, extra "more" goods with their info
 * and child head, a custom header id string and filter tags. Which fields are filled depends on
 * type, as the inline notes for types 102 and 1000 show, and the accessors only store and return
 * values.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

public class MHomeGoodsItemEntity {
    /**
     * dataType is a separate int from type, and both default to 0 when absent from the parsed
     * data.
     */
    private int dataType;
    /**
     * Values such as 102 and 1000 named in the field notes below match HOME_102 and HOME_1000 in
     * MHomeTypeDefine.
     */
    private int type;

    private String url;//首页悬浮搜索跳转链接
    /**精选,适合和吃货标签*/
    List<MCategoryEntity> category;
    /**精选,选择商品二级标签*/
    List<MCategoryEntity> head;
    //type=102精选，更多选取商品时用到的标签对象（二级分组）
    private List<MCategoryEntity> secondHead;
    /**详细商品数据*/
    private List<MHomeItemEntity> data;
    //type=1000更多商品数据
    private List<MHomeItemEntity> more;
    //type=1000更多Info
    private MHomeItemEntity info;
    //type=1000更多BuyCar
    private List<MHomeItemEntity> childHead;
    /**
     * A single String, not a list; nothing here splits it into separate ids.
     */
    private String customHeaderIds;
    /**
     * Holds FilterTags objects, unlike the plain String tags in MExplosiveGoodsListEntity.
     */
    private List<FilterTags> tags;

    public List<MCategoryEntity> getSecondHead() {
        return secondHead;
    }

    public void setSecondHead(List<MCategoryEntity> secondHead) {
        this.secondHead = secondHead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MHomeItemEntity> getMore() {
        return more;
    }

    public void setMore(List<MHomeItemEntity> more) {
        this.more = more;
    }

    public MHomeItemEntity getInfo() {
        return info;
    }

    public void setInfo(MHomeItemEntity info) {
        this.info = info;
    }

    public List<MHomeItemEntity> getChildHead() {
        return childHead;
    }

    public void setChildHead(List<MHomeItemEntity> childHead) {
        this.childHead = childHead;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<MCategoryEntity> getHead() {
        return head;
    }

    public void setHead(List<MCategoryEntity> head) {
        this.head = head;
    }

    public String getCustomHeaderIds() {
        return customHeaderIds;
    }

    public void setCustomHeaderIds(String customHeaderIds) {
        this.customHeaderIds = customHeaderIds;
    }

    /**
     * The category and head fields have package access, so classes in this package can read and
     * write them without these accessors.
     */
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<FilterTags> getTags() {
        return tags;
    }

    public void setTags(List<FilterTags> tags) {
        this.tags = tags;
    }
}
