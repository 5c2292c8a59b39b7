package com.seldafen.haitao.tab.home.model;

/**
 * One tab of the home header (subWebList); webId is the page the tab's list loads.
 */
public class HomeHeadEntity {

    /**标签名*/
    private String title;

    /**标签图标，可为空*/
    private String icon;

    /**标签对应的页面id*/
    private String webId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * May return null, since the icon is optional; check it before loading an image.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * A string page id, passed on as given when the tab's list loads.
     */
    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }
}
