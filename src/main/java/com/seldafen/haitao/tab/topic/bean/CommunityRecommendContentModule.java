/*
 * A recommended post that maps its post type to a list row type: 7 gives row type 7, and every
 * other value, including 0 and 1, gives row type 1.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommunityRecommendContentModule extends PostModule implements MultiItemEntity {

    public static final int ITEM_TITLE1 = 1;
    public static final int ITEM_TITLE7 = 7;

    @Override
    public int getItemType() {
        int postType = getPostType();
        switch (postType) {
            case 1:
                return ITEM_TITLE1;
            case 7:
                return ITEM_TITLE7;
            default:
                return ITEM_TITLE1;
        }
    }
}
