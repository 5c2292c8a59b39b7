/*
 * Wraps a single list of home item entities, which stays null until setData is called.
 */
package com.seldafen.haitao.act.forward.entity;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class MInventoryResp {

    private List<MHomeItemEntity> data = null;

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }
}
