/*
 * Plain holder for a brand introduction's four strings; none has a default, so any field missing
 * from the reply reads as null.
 */
package com.seldafen.haitao.tab.category.model;

/**
 * Brand introduction: title and subtitle for the name line, reservedTitle for the intro text.
 */
public class MBrandDescEntity {

    private String title;
    private String subtitle;
    private String reservedTitle;
    /**
     * Only stored and returned, like the three text fields.
     */
    private String platformLogo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getReservedTitle() {
        return reservedTitle;
    }

    public void setReservedTitle(String reservedTitle) {
        this.reservedTitle = reservedTitle;
    }

    public String getPlatformLogo() {
        return platformLogo;
    }

    public void setPlatformLogo(String platformLogo) {
        this.platformLogo = platformLogo;
    }
}
