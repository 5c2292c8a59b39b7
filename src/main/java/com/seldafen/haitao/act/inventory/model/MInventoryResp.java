/*
 * Holds the parsed inventory list response; data may be null, and the screen checks for that
 * before appending.
 */
package com.seldafen.haitao.act.inventory.model;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class MInventoryResp{

    private List<MHomeItemEntity> data;

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

}
