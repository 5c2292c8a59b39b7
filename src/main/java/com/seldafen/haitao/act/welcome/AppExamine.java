/*
 * Holds the app configuration that SplashActivity.requestAppConfig receives and copies into
 * AppConfig statics. The two show flags default to "0", and hiddenTabs stays null, when the
 * response leaves them out.
 */
package com.seldafen.haitao.act.welcome;

public class AppExamine {
    private String hiddenTabs;
    private String globalSiteLinkShow="0";
    private String communityShow="0";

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
