/*
 * Holds one grid entry as four Strings: type code, title, image URL and url.
 */
package com.seldafen.haitao.tab.mine.model;

/**
 * 个人中心底部网格项. type: 1 web page, 2 bills, 3 addresses, 4 customer service, 5 settings,
 * 6 share the app, 7 feedback.
 */
public class UserBottomGridEntity {
    /**
     * The code is a String, so the values listed above have to be compared as text such as "1",
     * not as ints.
     */
    private String type;
    private String title;
    private String imageUrl;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
