/*
 * One brand group of the filter header as parsed data: key names the group and value lists its
 * brands, each with id, name and nameDescr. No field has a default or a check, so any of them may
 * be null.
 */
package com.seldafen.haitao.tab.category.model;

import java.util.List;

/**
 * 筛选头部的品牌组: key及可选品牌
 */
public class BrandBean {

    private String key;
    /**
     * Stays null unless set, so code that walks the brands has to check it first.
     */
    private List<ValueBean> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * One brand of the group; its id is text, unlike the int id of Classification's DataBean.
     */
    public static class ValueBean {

        private String id;
        private String name;
        private String nameDescr;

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

        public String getNameDescr() {
            return nameDescr;
        }

        public void setNameDescr(String nameDescr) {
            this.nameDescr = nameDescr;
        }
    }
}
