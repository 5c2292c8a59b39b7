/*
 * Wraps either a title string as a header (superclass flag true) or a SortSectionBean as an item
 * of a sectioned list; every constructor sets clickable, while isBrand is set only by the
 * three-argument one and otherwise stays false.
 */
package com.seldafen.haitao.tab.sort.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SortSection extends SectionEntity<SortSectionBean> {
    public boolean clickable;
    public boolean isBrand;

    public SortSection(boolean clickable, String header) {
        super(true, header);
        this.clickable = clickable;
    }

    public SortSection(boolean clickable, SortSectionBean sectionBean) {
        super(sectionBean);
        this.clickable = clickable;
    }

    public SortSection(boolean clickable, boolean isBrand, SortSectionBean sectionBean) {
        super(sectionBean);
        this.clickable = clickable;
        this.isBrand = isBrand;
    }
}
