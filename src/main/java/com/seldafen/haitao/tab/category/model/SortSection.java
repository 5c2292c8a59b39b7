/*
 * Section row for a sectioned adapter: the String constructor builds a header row, and the bean
 * constructors build item rows.
 */
package com.seldafen.haitao.tab.category.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SortSection extends SectionEntity<SortSectionBean> {
    /**
     * Set by every constructor.
     */
    public boolean clickable;
    /**
     * Set only by the three-argument constructor; the other constructors leave it false.
     */
    public boolean isBrand;

    public SortSection(boolean clickable, String header) {
        super(true, header);
        this.clickable = clickable;
    }

    public SortSection(boolean clickable, SortSectionBean bean) {
        super(bean);
        this.clickable = clickable;
    }

    public SortSection(boolean clickable, boolean isBrand, SortSectionBean bean) {
        super(bean);
        this.clickable = clickable;
        this.isBrand = isBrand;
    }
}
