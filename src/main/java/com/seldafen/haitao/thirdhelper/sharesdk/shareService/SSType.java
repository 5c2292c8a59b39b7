/*
 * Lists the share targets, each with an int value and a display label; the label is what
 * ShareViewData shows under an icon by default.
 */
package com.seldafen.haitao.thirdhelper.sharesdk.shareService;

/**
 * 功能描述：分享类型
 */
public enum SSType {
    SS_Wechat(1, "\u5fae\u4fe1"),
    SS_WechatMoments(2, "\u670b\u53cb\u5708"),
    SS_QQ(3, "QQ"),
    SS_QZone(4, "QQ\u7a7a\u95f4"),
    SS_SinaWeibo(5, "\u65b0\u6d6a\u5fae\u535a"),
    SS_CopyLinkName(6, "\u5206\u4eab\u94fe\u63a5"),
    SS_ImageCard(7, "\u56fe\u7247\u5206\u4eab"),
    SS_WxMiniProgram(8,"\u5c0f\u7a0b\u5e8f\u5206\u4eab");

    private int value;
    private String descr;

    /**
     * The label returned by descr() is shown as is.
     */
    private SSType(int value, String descr) {
        this.value = value;
        this.descr = descr;
    }

    public String descr() {
        return descr;
    }

    public int value() {
        return value;
    }
}
