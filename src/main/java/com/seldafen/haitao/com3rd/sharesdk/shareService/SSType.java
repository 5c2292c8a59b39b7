/*
 * Lists the share targets, each with a fixed number from 1 to 8 and a display label that
 * ShareViewData uses as the grid title.
 */
package com.seldafen.haitao.com3rd.sharesdk.shareService;

public enum SSType {
    SS_Wechat(1, "微信"),
    SS_WechatMoments(2, "朋友圈"),
    SS_QQ(3, "QQ"),
    SS_QZone(4, "QQ空间"),
    SS_SinaWeibo(5, "新浪微博"),
    SS_CopyLinkName(6, "分享链接"),
    SS_ImageCard(7, "图片分享"),
    SS_WxMiniProgram(8,"小程序分享"),
    ;

    private String descr;
    private int value;

    SSType(int value, String descr) {
        this.value = value;
        this.descr = descr;
    }

    public String descr() {
        return descr;
    }

    public int value() {
        return this.value;
    }
}
