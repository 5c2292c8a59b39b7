/*
 * Holds one grid cell for the share panel: an icon resource, a label and the SSType that tapping
 * it shares to; the two-argument constructor takes the label from SSType.descr().
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSType;

/**
 * 功能描述：分享item数据model
 */
public class ShareViewData {

    private int shareIcon;
    private String shareTitle;
    private SSType ssType;

    public ShareViewData(int shareIcon, SSType ssType) {
        this.shareIcon = shareIcon;
        // A null ssType throws here, since descr() is called on it.
        this.shareTitle = ssType.descr();
        this.ssType = ssType;
    }

    public ShareViewData(int shareIcon, String shareTitle, SSType ssType) {
        this.shareIcon = shareIcon;
        this.shareTitle = shareTitle;
        this.ssType = ssType;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public SSType getSsType() {
        return ssType;
    }

    public void setSsType(SSType ssType) {
        this.ssType = ssType;
    }
}
