/*
 * Acts as a top-level, expandable header row in a multi-type list built with
 * BaseRecyclerViewAdapterHelper, with GiftChildProducts items as its children. The count and title
 * are fixed at construction, and only the button flag can change afterwards.
 */
package com.seldafen.haitao.act.order.model.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.tab.golbalmarket.model.GiftChildProducts;

public class GiftTitleEntity extends AbstractExpandableItem<GiftChildProducts> implements MultiItemEntity {

    //选中数量
    private int chooseCount;
    private String title;
    private boolean showButton;

    public GiftTitleEntity(int chooseCount, String title) {
        this.chooseCount = chooseCount;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public boolean isShowButton() {
        return showButton;
    }

    /**
     * Returns this so the flag can be chained onto the constructor call.
     */
    public GiftTitleEntity setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }

    @Override
    public int getItemType() {
        // A constant view type that the adapter uses to choose this row's layout.
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
