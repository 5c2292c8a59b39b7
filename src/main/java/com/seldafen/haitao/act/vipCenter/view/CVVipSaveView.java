/*
 * Pager view whose pages are lists of VipAmount entries, shown through a VipSaveAdapter that
 * getAdapter creates; the extra setData passes a display type and forward bean to that adapter
 * before the page lists go to the CVPagerView base.
 */
package com.seldafen.haitao.act.vipCenter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.haitao.act.vipCenter.adapter.VipSaveAdapter;
import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;

import java.util.List;

public class CVVipSaveView extends CVPagerView<List<VipCenterModule.VipInfoBean.VipAmount>, VipSaveAdapter> {
    public CVVipSaveView(Context context) {
        super(context);
    }

    public CVVipSaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected VipSaveAdapter getAdapter() {
        return new VipSaveAdapter();
    }
    
    /**
     * The type and forward bean reach the adapter before super.setData, so they are already set
     * when the base class receives the page lists.
     */
    public void setData(List<List<VipCenterModule.VipInfoBean.VipAmount>> datas, int type, VipCenterModule.VipInfoBean.ForwardBean forwardBean) {
        adapter.setType(type, forwardBean);
        super.setData(datas);
    }
}
