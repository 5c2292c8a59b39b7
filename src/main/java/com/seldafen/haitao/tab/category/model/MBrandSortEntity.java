/*
 * One brand row for an index-bar list; getTag fulfils SuspensionHelper. The other fields describe
 * the brand, while tag holds the grouping letter and has to be set by the caller before the row is
 * grouped.
 */
package com.seldafen.haitao.tab.category.model;

import com.seldafen.haitao.customview.indexbar.SuspensionHelper;

/**
 * One brand of the brand list; tag is its index letter, set from the group key of BrandData.
 */
public class MBrandSortEntity implements SuspensionHelper {

    private String id;
    private String name;
    private String nameDescr;
    /**
     * A plain flag that defaults to false; this class does not decide when it is set.
     */
    private boolean show;
    private String tag;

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

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Returns null until setTag has run.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
