/*
 * Holds the list of home module entities for this section; the list stays null until setData is
 * called, and getData returns it as stored.
 */
package com.seldafen.haitao.tab.home.view.billFeaturedRecommend.model;

import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.List;

/*******************************************************************************
 * Description: 单品推荐数据
 *******************************************************************************/
public class MBillFeaturedRecommendData {

    private List<MHomeModelEntity> data = null;

    public List<MHomeModelEntity> getData() {
        return data;
    }

    public void setData(List<MHomeModelEntity> data) {
        this.data = data;
    }
}
