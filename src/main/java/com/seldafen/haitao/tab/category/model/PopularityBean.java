/*
 * Sort option holding display text (descr), the value it stands for, and a selected flag. The flag
 * is false until setSelected(true) is called, so an option is unselected by default.
 */
package com.seldafen.haitao.tab.category.model;


/**
 * 排序项: 名称、值、是否选中
 */
public class PopularityBean {

    private String descr;
    private String value;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
