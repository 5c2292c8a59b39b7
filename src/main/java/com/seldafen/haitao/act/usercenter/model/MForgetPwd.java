/*
 * Sends the reset-password request, built by MUserParam.buildResetPwdData, as a GET and relays the
 * outcome to an optional IResponseListener.
 */
package com.seldafen.haitao.act.usercenter.model;

import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;

import java.util.Map;

/**
 * 忘记密码
 */
public class MForgetPwd {
    private IResponseListener listener = null;

    public void request(MUserParam param) {
        Map<String, String> params = param.buildResetPwdData();

        HttpUtil.get(IDs.M_FORGET_PWD, params, new IRequestListener() {
            @Override
            public void onSuccess(String content) {
                // The response body is ignored and success is reported as (false, null). With no
                // listener set, both success and failure are silently dropped.
                if (listener != null) {
                    listener.onSuccess(false, null);
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable cause, String content) {
                if (listener != null) {
                    listener.onFailed(content);
                }
            }
        });
    }


    public IResponseListener getListener() {
        return listener;
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
