package com.seldafen.haitao.tab.home.model;

/**
 * One filter tab above a product list: key names the filter (orderBy, brandIds, ...), value holds
 * its options as a JSON array string, descr is the tab text.
 */
public class FilterHeader {

    /**
     * The filter name, e.g. orderBy or brandIds.
     */
    private String key;

    /**
     * The options as JSON array text. Parse them before listing, and expect null.
     */
    private String value;

    private String descr;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
