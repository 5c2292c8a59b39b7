/*
 * Groups a list of ad entries with a list of recommended posts; it does not implement
 * Serializable, and both lists start null.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.DataModule;

import java.util.List;

public class CommunityRecommendModule {

    List<DataModule> ads;
    List<CommunityRecommendContentModule> content;

    public List<DataModule> getAds() {
        return ads;
    }

    public void setAds(List<DataModule> ads) {
        this.ads = ads;
    }

    public List<CommunityRecommendContentModule> getContent() {
        return content;
    }

    public void setContent(List<CommunityRecommendContentModule> content) {
        this.content = content;
    }
}
