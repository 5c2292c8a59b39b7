/*
 * Fetches member center data before opening the screen and uses the response to pick where to go.
 * When the info has type 5 and no amount it opens the intro web page; otherwise it opens
 * ActVipCenter and hands the data over as a sticky EventBus event.
 */
package com.seldafen.haitao.act.vipCenter;

import android.content.Context;
import android.content.Intent;

import com.seldafen.haitao.act.vipCenter.module.MVipCenter;
import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IResponseListener;

import org.greenrobot.eventbus.EventBus;

public class VipCenterHelper {

    public static void requestVipInfo(Context context) {
        MVipCenter mVipCenter = new MVipCenter();
        // Requests page 0 with the refresh flag set; the response then serves as ActVipCenter's
        // first page.
        mVipCenter.request(true,"VIP\u4e13\u4eab",0);
        mVipCenter.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean isRefresh, Object object) {
                if (object instanceof VipCenterModule) {
                    VipCenterModule vipCenterModule = (VipCenterModule)object;
                    // Without member info nothing opens, and failures below are ignored as well.
                    if (vipCenterModule.getVipInfo() == null) return;
                    VipCenterModule.VipInfoBean vipInfo = vipCenterModule.getVipInfo();
                    if (vipInfo.getType() == 5 && vipInfo.getVipAmount() == null){
                        //打开会员介绍网页
                        ActManager.instance().forwardHaitaoWebActivity(context, IDs.M_VIP_CENTER_INTRO,"",null);
                    } else {
                        Intent intent = new Intent(context, ActVipCenter.class);
                        //数据通过EventBus传递
                        EventBus.getDefault().postSticky(vipCenterModule);
                        ActManager.instance().forwardActivity(context, intent);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

}
