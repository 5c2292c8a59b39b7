/*
 * Holds the MHomeItemEntity items parsed from a discovery or grass-list reply; the list stays null
 * unless parsing or setData fills it.
 */
package com.seldafen.haitao.huodong.model;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class NewDiscoveryEntity {

    private List<MHomeItemEntity> data;

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

}
