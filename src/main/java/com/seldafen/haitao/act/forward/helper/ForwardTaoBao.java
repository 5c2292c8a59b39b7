/*
 * Opens Taobao and JD goods in the in-app web page and resolves other goods through a server call.
 * goTaoBao and goJDong both end in openWeb, which opens the entity's URL and title in the haitao
 * web activity. getCpsParams fetches a CPSForward and hands its forwardWeb, forwardUrl and share
 * to SecondForwardHelper.
 */
package com.seldafen.haitao.act.forward.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.CPSForward;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 淘宝、京东商品跳转. 两家的SDK在此不可用, 商品页在内置网页中打开.
 */
public class ForwardTaoBao {

    private static final ForwardTaoBao INSTANCE = new ForwardTaoBao();

    public static ForwardTaoBao getInstance() {
        return INSTANCE;
    }

    /** 淘宝商品 */
    public void goTaoBao(MHomeForwardEntity forwardEntity) {
        // Uses whichever activity ActManager reports as current, so the caller needs no Activity
        // of its own.
        openWeb(ActManager.instance().currentActivity(), forwardEntity);
    }

    /** 京东商品 */
    public void goJDong(Activity activity, MHomeForwardEntity forwardEntity) {
        openWeb(activity, forwardEntity);
    }

    /** 推客商品: 先向服务端取跳转信息, 再按其跳转 */
    public void getCpsParams(final Activity activity, String param) {
        Map<String, Object> params = new HashMap<>();
        // A null param is sent as an empty string rather than left out.
        params.put("param", param == null ? "" : param);
        HttpUtil.get(IDs.M_CPS_ID, params, new BaseResponse<CPSForward>() {
            @Override
            public void success(CPSForward data) {
                ForwardModule forward = data.getForward();
                // A reply without forward data ends here, with no navigation and no message.
                if (forward != null) {
                    SecondForwardHelper.forward(activity, forward.getForwardWeb(), forward.getForwardUrl(), forward.getShare());
                }
            }
        });
    }

    private void openWeb(Activity activity, MHomeForwardEntity forwardEntity) {
        // Returns silently when there is nothing to open, for example a null current activity or
        // an empty URL.
        if (activity == null || forwardEntity == null || TextUtils.isEmpty(forwardEntity.getUrl())) return;
        ActManager.instance().forwardHaitaoWebActivity(activity, forwardEntity.getUrl(), forwardEntity.getTitle(), null);
    }
}
