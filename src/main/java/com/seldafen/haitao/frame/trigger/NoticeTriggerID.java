/*
 * Lists the notice event kinds, each tied to a label string, and maps a label back to its
 * constant.
 */
package com.seldafen.haitao.frame.trigger;

/**
 * 主题通知ID !!!
 */
public enum NoticeTriggerID {

    //用户信息更新
    USER_TOKEN_UPDATE("yhhhh"),

    //首页
    Forward_Home("首页"),

    //分类
    Forward_Discovery("分类"),

    //社区
    Forward_Community("社区"),

    //值得买
    Forward_Recommend("值得买"),

    //全球电商
    Forward_GlobalWebSite("全球电商"),

    //购物车
    Forward_ShoppingCart("购物车"),

    //我的
    Forward_Me("我的"),

    ;

    private String value;

    NoticeTriggerID(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants in order and returns the first whose label matches ignoring case; an
     * unknown label or null returns null.
     */
    public static NoticeTriggerID FromValue(String value) {
        for (NoticeTriggerID param : NoticeTriggerID.values()) {
            if (param.getValue().equalsIgnoreCase(value))
                return param;
        }
        return null;
    }
}
