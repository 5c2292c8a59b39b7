/*
 * Sends the forgot-password request built from MUserParam.getForgetPwdParams and reports the
 * outcome to an IResponseListener. Success carries no data, only onSuccess(false, null), while
 * failure passes the server's message.
 */
package com.seldafen.haitao.act.user.model;

import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.Map;

public class MForgetPwd {
    /**
     * Null until setListener is called. The callbacks read this field when the reply arrives, so a
     * listener set after request still gets the result.
     */
    private IResponseListener listener;

    public MForgetPwd() {
        this.listener = null;
    }

    /*
     * 忘记密码
     */
    public void request(MUserParam param) {
        Map<String, String> params = param.getForgetPwdParams();
        HttpUtil.get(IDs.M_FORGET_PWD, params, new IRequestListener() {

            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(false, null);
                }
            }

            @Override
            public void onFailure(int Code, Throwable Error, String ErrorMsg) {
                if (listener != null) {
                    listener.onFailed(ErrorMsg);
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
