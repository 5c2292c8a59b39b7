/*
 * Requests a verification code for one of five purposes, each with its own endpoint and its own
 * parameter set from MUserParam. Only success or the failure message goes back to an
 * IResponseListener.
 */
package com.seldafen.haitao.act.user.model;

import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.Map;

/**
 * 获取验证码的model
 */
public class MGetValidateCode {
    private IResponseListener listener;

    public MGetValidateCode() {
        this.listener = null;
    }

    /**
     * The type picks both the URL and the params. For example, FastLogin uses
     * M_FASTLOGIN_VALIDCODE with getFastLoginParams, while Forget_PWD and Register share
     * getValidCodeParams but call different endpoints. A null type throws NullPointerException at
     * the switch.
     */
    public void request(ValidateCodeType type, MUserParam param) {
        String url = null;
        Map<String, String> params = null;
        switch (type) {
            case BindPhone:
                url = IDs.M_USER_VALID_CODE_PHONE;
                params = param.getBindPhoneParams();
                break;
            case Forget_PWD:
                url = IDs.M_FORGET_PWD_VALIDCODE;
                params = param.getValidCodeParams();
                break;
            case Register:
                url = IDs.M_REGISTER_VALIDCODE;
                params = param.getValidCodeParams();
                break;
            case FastLogin:
                url = IDs.M_FASTLOGIN_VALIDCODE;
                params = param.getFastLoginParams();
                break;
            case ChangePsw:
                url = IDs.M_CHANGEPSW_VALIDCODE;
                params = param.getChangePswParams();
                break;
        }
        HttpUtil.get(url, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                // No data comes back; onSuccess(false, null) only signals success.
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

    /**
     * A new constant needs a matching case in request, otherwise url and params stay null when the
     * request is sent.
     */
    public enum ValidateCodeType {
        /**
         * 忘记密码
         */
        Forget_PWD,
        /**
         * 注册
         */
        Register,
        /**
         * 绑定手机号
         */
        BindPhone,
        /**
         * 快速登录
         */
        FastLogin,
        /**
         * 修改密码
         */
        ChangePsw
    }
}
