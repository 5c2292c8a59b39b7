/*
 * Plain holder for one website's id, names, images, text and url, all strings, plus a selected
 * flag. Nothing is derived here: which of name or platformName to show is left to the caller, and
 * selected starts false until setSelected is called.
 */
package com.seldafen.haitao.tab.category.model;

/**
 * One website of a website group: shown with its name or platform name and country logo, and
 * selectable in the search's website choice.
 */
public class MWebSiteEntity {

    private String id;
    private String name;
    private String platformName;
    private String countryLogo;
    private String image;
    private String content;
    private String url;
    /**
     * Each entry keeps its own flag; clearing the others when one is picked is left to the code
     * that holds the list.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getCountryLogo() {
        return countryLogo;
    }

    public void setCountryLogo(String countryLogo) {
        this.countryLogo = countryLogo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
