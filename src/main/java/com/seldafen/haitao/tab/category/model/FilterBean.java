/*
 * One filter group as parsed: key identifies the group, descr names it, and value lists ValueBean
 * options, each with a descr to show and a value string.
 */
package com.seldafen.haitao.tab.category.model;

import java.util.List;

/**
 * 筛选项组: key、名称及可选值
 */
public class FilterBean {

    private String key;
    private String descr;
    /**
     * Stays null unless set, so an empty group must be checked for before iterating.
     */
    private List<ValueBean> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * value stays a string even for numeric options; no conversion happens in this class.
     */
    public static class ValueBean {

        private String descr;
        private String value;

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
