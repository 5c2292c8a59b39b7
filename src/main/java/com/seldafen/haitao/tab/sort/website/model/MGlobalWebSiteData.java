/*
 * Wrapper whose data field receives the retailer site groups parsed in MFind.requestGlobalWebsite.
 */
package com.seldafen.haitao.tab.sort.website.model;

import java.util.List;

public class MGlobalWebSiteData {
    private List<MWebSiteGroupEntity> data;

    public void setData(List<MWebSiteGroupEntity> data) {
        this.data = data;
    }

    public List<MWebSiteGroupEntity> getData() {
        return data;
    }
}
