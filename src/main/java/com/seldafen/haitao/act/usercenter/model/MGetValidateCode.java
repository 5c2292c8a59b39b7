/*
 * Requests an SMS verification code for one of five flows. The enum value picks both the endpoint
 * and the MUserParam builder that produces the query. A single GET then reports to the optional
 * IResponseListener, passing no data on success.
 */
package com.seldafen.haitao.act.usercenter.model;

import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;

import java.util.Map;

/**
 * 获取验证码
 */
public class MGetValidateCode {
    public static enum ValidateCodeType {
        Forget_PWD,     //忘记密码
        Register,    //注册
        BindPhone,   //绑定手机
        FastLogin,   //快速登录
        ChangePsw    //重置密码
    }

    private IResponseListener listener = null;

    public void request(ValidateCodeType type, MUserParam param) {
        String url = null;
        Map<String, String> params = null;
        // Every enum constant has a case, so url and params are always set before the GET.
        // Register and Forget_PWD share buildSmsCodeData (mobile plus sign), while BindPhone sends
        // mobile with mobileBindKey and no sign.
        switch (type) {
            case Register:
                url = IDs.M_REGISTER_VALIDCODE;
                params = param.buildSmsCodeData();
                break;
            case Forget_PWD:
                url = IDs.M_FORGET_PWD_VALIDCODE;
                params = param.buildSmsCodeData();
                break;
            case BindPhone://绑定手机
                url = IDs.M_USER_VALID_CODE_PHONE;
                params = param.buildBindPhoneData();
                break;
            case FastLogin:// 快速登录
                url = IDs.M_FASTLOGIN_VALIDCODE;
                params = param.buildFastLoginData();
                break;
            case ChangePsw://重置密码
                url = IDs.M_CHANGEPSW_VALIDCODE;
                params = param.buildChangePswData();
                break;
        }
        HttpUtil.get(url, params, new IRequestListener() {
            @Override
            public void onSuccess(String content) {
                if (listener != null) {
                    // The response body is discarded; success is signalled only as (false, null).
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
