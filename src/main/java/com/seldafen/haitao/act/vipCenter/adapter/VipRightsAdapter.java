/*
 * Pager of member privileges in which each page item is a list of privileges, shown as a
 * four-column grid backed by its own VipRightsItemAdapter.
 */
package com.seldafen.haitao.act.vipCenter.adapter;

import android.content.Context;

import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;

import java.util.List;

public class VipRightsAdapter extends PagerViewAdapter<List<VipCenterModule.VipInfoBean.PrivilegesBean>>{

    @Override
    protected void createPage(Context context, List<VipCenterModule.VipInfoBean.PrivilegesBean> list, int position) {
        CustomRecyclerView customRecyclerView = new CustomRecyclerView(context);
        customRecyclerView.initGridViews(4);
        // Only the bottom gets padding, 20dp converted to pixels, which leaves space below the
        // grid.
        customRecyclerView.setPadding(0,0,0,AppConfig.dp2px(20.0F));
        VipRightsItemAdapter vipRightsItemAdapter = new VipRightsItemAdapter();
        customRecyclerView.setAdapter(vipRightsItemAdapter);
        vipRightsItemAdapter.setData(list);
        views.add(customRecyclerView);
    }

}
