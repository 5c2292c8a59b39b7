/*
 * A post entry that maps its post type to a list row type and also carries its own list of topics.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * descr 社区列表信息，内部有自己的data
 */
public class CommunityNewModule extends PostModule implements MultiItemEntity {

    public static final int ITEM_TITLE1 = 1;
    public static final int ITEM_TITLE2 = 2;
    public static final int ITEM_TITLE3 = 3;
    public static final int ITEM_TITLE4 = 4;
    public static final int ITEM_TITLE5 = 5;

    List<TopicModule> data;

    @Override
    public int getItemType() {
        // Post types 4 and 6 share row type 4, while 0 and any other unlisted type fall back to
        // row type 1; for example, postType 6 gives ITEM_TITLE4.
        int postType = getPostType();
        switch (postType) {
            case 1:
                return ITEM_TITLE1;
            case 2:
                return ITEM_TITLE2;
            case 3:
                return ITEM_TITLE3;
            case 4:
            case 6:
                return ITEM_TITLE4;
            case 5:
                return ITEM_TITLE5;
            default:
                return ITEM_TITLE1;
        }
    }

    public List<TopicModule> getData() {
        return data;
    }

    public void setData(List<TopicModule> data) {
        this.data = data;
    }
}
