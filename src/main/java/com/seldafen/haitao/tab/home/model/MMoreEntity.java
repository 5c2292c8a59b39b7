/*
 * Holds a title plus share data for a "more" entry: a share title and image, a forward target as
 * MHomeForwardEntity, a forward web string and a ShareModel. defaultInit is a public field with no
 * accessors, read and written directly.
 */
package com.seldafen.haitao.tab.home.model;

import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

public class MMoreEntity {

    /**标题*/
    private String title;

    /**分享的标题*/
    private String forwardTitle;

    /**分享的图片*/
    private String forwardImageUrl;

    /**分享跳转的链接H5*/
    private MHomeForwardEntity forwardUrl;

    /**分享跳转的web*/
    private String forwardWeb;

    /**
     * A ShareModel kept alongside the separate forwardTitle and forwardImageUrl fields; nothing
     * here keeps the two in step.
     */
    private ShareModel share;

    /**默认第一个*/
    public boolean defaultInit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForwardTitle() {
        return forwardTitle;
    }

    public void setForwardTitle(String forwardTitle) {
        this.forwardTitle = forwardTitle;
    }

    public String getForwardImageUrl() {
        return forwardImageUrl;
    }

    public void setForwardImageUrl(String forwardImageUrl) {
        this.forwardImageUrl = forwardImageUrl;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }
}
