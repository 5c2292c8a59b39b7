/*
 * Holds one ad identifier; the setter returns the bean itself so calls can be chained.
 */
package com.seldafen.haitao.tab.home.model;

public class AdBean {

    /**广告ID*/
    private String adId;

    public String getAdId() {
        return adId;
    }

    public AdBean setAdId(String adId) {
        this.adId = adId;
        return this;
    }
}
