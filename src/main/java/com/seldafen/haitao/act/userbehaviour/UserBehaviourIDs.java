/*
 * Integer codes for the kinds of collected item; CollectionListAdapter parses each item's type
 * string and compares it with these to pick a row view.
 */
package com.seldafen.haitao.act.userbehaviour;

public class UserBehaviourIDs {

    public static final int WORTH_BUY_ACT = 10;//超值好价活动
    public static final int WORTH_BUY_SINGLE = 20;//超值好价单品
    public static final int EXPERIENCE = 30;//分享体验
    public static final int GRASS = 40;//种草
    public static final int TOPIC_ACT = 50;//原创专题
    public static final int SINGLE = 60;//单品
}
