package com.seldafen.haitao.act.collection;

/**
 * 用户行为数据对应IDs id
 */
public class UserBehaviourIDs {

    /** Id 值为10 值得买活动文章*/
    public static final int WORTH_BUY_ACT = 10 ;

    /** Id 值为20 值得买单品*/
    public static final int WORTH_BUY_SINGLE = 20;

    /** Id 值为30 体验*/
    public static final int EXPERIENCE = 30;

    /** Id 值为40 种草*/
    public static final int GRASS = 40 ;

    /** Id 值为50 专题活动*/
    public static final int TOPIC_ACT = 50 ;

    /** Id 值为60 收藏单品*/
    public static final int SINGLE = 60 ;

}
