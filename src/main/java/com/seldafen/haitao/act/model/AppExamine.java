/*
 * Holds display switches as strings: hiddenTabs stays null unless it is set, while
 * globalSiteLinkShow and communityShow read as "0" when no value was given.
 */
package com.seldafen.haitao.act.model;

public class AppExamine {
    private String hiddenTabs;
    private String globalSiteLinkShow = "0";
    private String communityShow = "0";

    public String getCommunityShow() {
        return communityShow;
    }

    public void setCommunityShow(String communityShow) {
        this.communityShow = communityShow;
    }

    public String getHiddenTabs() {
        return hiddenTabs;
    }

    public void setHiddenTabs(String hiddenTabs) {
        this.hiddenTabs = hiddenTabs;
    }

    public String getGlobalSiteLinkShow() {
        return globalSiteLinkShow;
    }

    public void setGlobalSiteLinkShow(String globalSiteLinkShow) {
        this.globalSiteLinkShow = globalSiteLinkShow;
    }
}
