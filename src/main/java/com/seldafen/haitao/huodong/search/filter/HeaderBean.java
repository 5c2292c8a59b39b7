package com.seldafen.haitao.huodong.search.filter;

/**
 * One filter tab of a product list header: key names the filter (brandIds, platformIds, ...),
 * descr is the tab text and value the tab's options as JSON text.
 */
public class HeaderBean {

    /**
     * Names the filter the tab controls.
     */
    private String key;
    private String descr;
    /**
     * Plain JSON text, null if absent; it must be parsed before the options can be used.
     */
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
