package com.seldafen.haitao.tab.category.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the filter grid: itemType 1 is a group title, 2 a selectable option, 3 a price input;
 * key is the filter group (genders, rmbPrices, discountTypes...), spanSize its width in a 6-span grid.
 */
public class FilterEntity implements MultiItemEntity {

    private String descr;
    private String value;
    private String key;
    /**
     * There is no setter, so a row keeps the type it was built with.
     */
    private int itemType;
    /**
     * Counted out of 6 spans. A width of 6 fills a row, 3 fits two per row, and 2 fits three per
     * row.
     */
    private int spanSize;
    /**
     * Not set by the constructor, so every new row starts unselected.
     */
    private boolean selected;

    public FilterEntity(String descr, String value, String key, int itemType, int spanSize) {
        this.descr = descr;
        this.value = value;
        this.key = key;
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
