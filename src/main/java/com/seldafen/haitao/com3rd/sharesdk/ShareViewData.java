/*
 * Holds what one share grid cell needs: an icon resource id, a label and the SSType that shareTo
 * receives when the cell is tapped.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import com.seldafen.haitao.com3rd.sharesdk.shareService.SSType;

public class ShareViewData {
    private int shareIcon;
    private String shareTitle;
    private SSType ssType;

    /**
     * Takes the label from ssType.descr(), so ssType must not be null here.
     */
    public ShareViewData(int shareIcon,SSType ssType) {
        this.shareIcon = shareIcon;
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
