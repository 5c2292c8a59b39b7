/*
 * Binds the generic pager to pages of privileges. Each pager item is a list of PrivilegesBean (up
 * to eight, as CVVipInfoView builds it), shown by a VipRightsAdapter that getAdapter creates
 * during construction.
 */
package com.seldafen.haitao.act.vipCenter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.haitao.act.vipCenter.adapter.VipRightsAdapter;
import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;

import java.util.List;

public class CVVipRightsView extends CVPagerView<List<VipCenterModule.VipInfoBean.PrivilegesBean>,
        VipRightsAdapter> {

    public CVVipRightsView(Context context) {
        super(context);
    }

    public CVVipRightsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected VipRightsAdapter getAdapter() {
        return new VipRightsAdapter();
    }
}
