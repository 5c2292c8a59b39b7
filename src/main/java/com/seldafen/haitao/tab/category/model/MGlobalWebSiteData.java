/*
 * Wrapper that holds a list of website groups under the field data.
 */
package com.seldafen.haitao.tab.category.model;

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
