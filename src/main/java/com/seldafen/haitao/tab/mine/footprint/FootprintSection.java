/*
 * One row of the footprint list: either a date header or a browsed item, plus a selection flag
 * used in edit mode.
 */
package com.seldafen.haitao.tab.mine.footprint;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

public class FootprintSection extends SectionEntity<MHomeItemEntity> {

    private boolean select;

    public FootprintSection(String header) {
        super(true, header);
    }

    public FootprintSection(MHomeItemEntity mHomeItemEntity) {
        super(mHomeItemEntity);
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public FootprintSection setSelect(boolean select) {
        this.select = select;
        return this;
    }
}
