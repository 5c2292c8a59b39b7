/*
 * Row model for a multi-type list adapter that carries a type code, a title and an MWebSiteEntity;
 * setters return the item so calls can be chained.
 */
package com.seldafen.haitao.huodong.search.act;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.tab.category.model.MWebSiteEntity;

public class SearchItem implements MultiItemEntity {
    public static final int ITEM_TITLE1 = 1;
    public static final int ITEM_TITLE2 = 2;
    public static final int ITEM_TITLE3 = 3;

    private int itemType;
    private  String title;
    private MWebSiteEntity entity;

    public SearchItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        // Only the three declared codes pass through; any other constructor value, such as 5,
        // reports type 0.
        switch (itemType){
            case ITEM_TITLE1:
            case ITEM_TITLE2:
            case ITEM_TITLE3:
                return itemType;
        }
        return 0;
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
