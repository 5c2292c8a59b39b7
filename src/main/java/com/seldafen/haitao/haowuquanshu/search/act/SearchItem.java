/*
 * One row of the global-website list: a type code plus either a title (heading or group-name rows)
 * or a website entity (selectable site rows), with chained setters used while the presenter builds
 * rows.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;

public class SearchItem implements MultiItemEntity {
    /**
     * The presenter uses 1 for section headings, 2 for group names and 3 for tickable site rows;
     * only type 3 carries an entity.
     */
    public static final int ITEM_TITLE1 = 1;
    public static final int ITEM_TITLE2 = 2;
    public static final int ITEM_TITLE3 = 3;

    private int itemType;
    private String title;
    private MWebSiteEntity entity;

    public SearchItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        switch (itemType) {
            case ITEM_TITLE1:
                return ITEM_TITLE1;
            case ITEM_TITLE2:
                return ITEM_TITLE2;
            case ITEM_TITLE3:
                return ITEM_TITLE3;
            default:
                return 0;
        }
    }

    public String getTitle() {
        return title;
    }

    public SearchItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public MWebSiteEntity getEntity() {
        return entity;
    }

    public SearchItem setEntity(MWebSiteEntity entity) {
        this.entity = entity;
        return this;
    }
}
