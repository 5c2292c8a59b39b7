/*
 * Worth-list adapter that reports STEventIDs.P001_110 on load-more requests when moduleType is 1,
 * then loads exactly as WorthAdapter does; refreshes and other module types go straight through.
 */
package com.seldafen.haitao.tab.worthbuy;

import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class Model105Adapter extends WorthAdapter {
    public Model105Adapter() {
    }

    public Model105Adapter(List<MHomeItemEntity> data) {
        super(data);
    }

    @Override
    public void requestData(String param, boolean isRefresh) {
        if (!isRefresh && moduleType == 1) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_110);
        }
        super.requestData(param, isRefresh);
    }
}
