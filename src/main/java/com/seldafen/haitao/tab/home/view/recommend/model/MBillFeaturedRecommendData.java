/*
 * Holds a list of home modules in one field, which stays null until setData is called.
 */
package com.seldafen.haitao.tab.home.view.recommend.model;

import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.List;

public class MBillFeaturedRecommendData {
    private List<MHomeModelEntity> data = null;

    public List<MHomeModelEntity> getData() {
        return data;
    }

    public void setData(List<MHomeModelEntity> data) {
        this.data = data;
    }
}
