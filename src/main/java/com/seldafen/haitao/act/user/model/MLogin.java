/*
 * Performs the password login and the SMS-code login and turns the JSON reply into an MLoginResp.
 * Both set HttpUtil's cookie store first, notify the listener, then store the user info in
 * AppGlobal. Failures with one of four server codes also clear the stored user info. The code
 * login also reports a registration event when the reply holds no user info.
 */
package com.seldafen.haitao.act.user.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.Map;

public class MLogin {
    private IResponseListener listener;

    public MLogin() {
        listener = null;
    }

    /*
     * 用户登录
     */
    public void request(MUserParam param) {
        // Params come from MUserParam.getLoginParams, so the caller must set mobile and password
        // on it first.
        Map<String, String> params = param.getLoginParams();
        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.get(IDs.M_LOGIN_URL, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                MLoginResp userInfo = Utils.parseJson(response, MLoginResp.class);
                // An unparsable reply ends here: neither the listener nor AppGlobal is touched,
                // and no failure is reported.
                if (userInfo == null)
                    return;
                // The listener runs before AppGlobal.setUserInfo, so code inside the callback
                // still sees the earlier global user info.
                if (listener != null) listener.onSuccess(false, userInfo);
                AppGlobal.getInstance().setUserInfo(userInfo.getUserInfo());
            }

            @Override
            public void onFailure(int code, Throwable error, String msg) {
                if (listener != null) listener.onFailed(msg);
                // Comparing the code as text matches the same four integers. On any of them the
                // stored user info is cleared, after the listener has been told.
                if (TextUtils.equals("40050002", Integer.toString(code))
                        || TextUtils.equals("40050003", Integer.toString(code))
                        || TextUtils.equals("40050004", Integer.toString(code))
                        || TextUtils.equals("40050008", Integer.toString(code))) {
                    PreferencesService pre = new PreferencesService(AppGlobal.getInstance().getContext());
                    pre.clearUserInfo();
                }
            }
        });
    }

    /*
     * 快速登录
     */
    public void requestMobile(final Map<String, String> params) {
        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.get(IDs.M_MOBILE_LOGIN_URL, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                MLoginResp userInfo = Utils.parseJson(result, MLoginResp.class);
                if (userInfo == null)
                    return;
                if (listener != null) listener.onSuccess(false, userInfo);
                MUserInfo mui = userInfo.getUserInfo();
                // A reply without user info is counted as a registration. The event carries an MD5
                // of a constant prefix joined with the mobile, not the number itself. AppGlobal
                // still receives the null user info afterwards.
                if (mui == null) {
                    // 注册事件统计，上报加盐后的手机号摘要
                    Map<String, String> map = new ArrayMap<String, String>();
                    String mobile = params.get("mobile");
                    map.put("userid", MD5.md5("YOUR_SIGN_SALT" + mobile));
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__register, map);
                }
                AppGlobal.getInstance().setUserInfo(mui);
            }

            @Override
            public void onFailure(int code, Throwable error, String msg) {
                if (listener != null) listener.onFailed(msg);
                if (TextUtils.equals("40050002", Integer.toString(code))
                        || TextUtils.equals("40050003", Integer.toString(code))
                        || TextUtils.equals("40050004", Integer.toString(code))
                        || TextUtils.equals("40050008", Integer.toString(code))) {
                    PreferencesService pre = new PreferencesService(AppGlobal.getInstance().getContext());
                    pre.clearUserInfo();
                }
            }
        });
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
