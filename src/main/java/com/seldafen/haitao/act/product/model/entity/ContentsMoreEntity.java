/*
 * Describes a 'more' link: a title, a web address string, optional share data and a structured
 * forward target of type MHomeForwardEntity. It is a plain holder whose fields are null until set;
 * GroupBuyEntity uses it for the 'more' entries of both its contents and its other goods.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

/**
 * ************************************
 * 功能说明:	内容更多
 * <p/>
 * Public class
 * ************************************
 */
public class ContentsMoreEntity {
    private String forwardTitle;
    private String forwardWeb;
    private ShareModel share;
    private MHomeForwardEntity forwardUrl;

    public String getForwardTitle() {
        return forwardTitle;
    }

    public void setForwardTitle(String forwardTitle) {
        this.forwardTitle = forwardTitle;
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

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
