/*
 * Drives every login flow the app offers: automatic re-login from the stored user id, password
 * login, SMS-code login, third-party login with ShareSDK tokens, and logout. Password and code
 * logins share one MLogin created on first use. Its listener is replaced on every call, so an
 * earlier request still in flight reports to the newest callbacks. A successful login posts a
 * LoginStateBean on EventBus, ends the customer-service session and notifies the ILoginListener.
 * Failures reach that listener through onLoginFailed. PreferencesService and the user info held by
 * AppGlobal carry the shared state.
 */
package com.seldafen.haitao.act.user.login.helper;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.seldafen.haitao.act.user.model.MLogin;
import com.seldafen.haitao.act.user.model.MLoginResp;
import com.seldafen.haitao.act.user.model.MThridLoginResp;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.act.user.model.MUserParam;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper extends shareSDKLoginHelper {
    /**
     * Receives every login result; when null, results are dropped.
     */
    private ILoginListener listener;
    private MLogin login = null;
    /**
     * Reused by every password login; each call overwrites its mobile and password before the
     * request goes out.
     */
    private MUserParam param = new MUserParam();

    public LoginHelper(ILoginListener listener) {
        this.listener = listener;
    }


    /**
     * 当前用户自动登录
     */
    public void autoLogin() {
        final PreferencesService preferencesService = new PreferencesService(AppGlobal.getInstance().getContext());
        // The auto-login flag is set before the stored id is checked, so it stays on even when the
        // method returns early.
        preferencesService.setAutoLogin(true);
        Map<String, Object> params = new ArrayMap<String, Object>();
        // The stored user id is sent as the mobile number; with no id saved, no request is made.
        final String phone = preferencesService.getUserId();
        if (TextUtils.isEmpty(phone)) return;
        params.put("mobile", phone);
        HttpUtil.get(IDs.M_AUTOLOGIN, params, new BaseResponse<AutoLogin>() {
            @Override
            public void success(AutoLogin infoAL) {
                // A response without user info changes nothing locally.
                if (infoAL.userInfo != null) {
                    // Marks the returned mobile as logged in, publishes the user globally, saves
                    // the avatar and nickname edit flags, and rewrites the stored login info with
                    // the old password-login flag and platform.
                    preferencesService.setUserLoginStatus(infoAL.userInfo.getMobile(), true);
                    //保存登录用户信息到全局
                    AppGlobal.getInstance().setUserInfo(infoAL.userInfo);
                    // 保存头像和昵称修改状态
                    SharedPrefsUtil.saveUserInfo(infoAL.userInfo.isNeedEditAvatar(), infoAL.userInfo.isNeedEditNickName());
                    //保存Preferences数据
                    preferencesService.setLoginUserInfo(preferencesService.isPswLogin(), preferencesService.getLoginPlatform(), phone);
                }
            }

            @Override
            public void failure(int Code, String ErrorMsg, Throwable Error) {
                super.failure(Code, ErrorMsg, Error);
                // On code 40000009 the stored user info is cleared and the auto-login flag is set
                // again afterwards, so the flag ends up on whatever clearing resets.
                if (Code == 40000009) {
                    PreferencesService pre = new PreferencesService(AppGlobal.getInstance().getContext());
                    pre.clearUserInfo();
                    preferencesService.setAutoLogin(true);
                }
            }
        });
    }


    /**
     * MLogin calls this listener before it stores the new user in AppGlobal, so the global user
     * info is not yet updated inside onSuccess.
     */
    public void login(String phone, String pwd) {
        if (login == null) login = new MLogin();
        login.setListener(new IResponseListener() {

            @Override
            public void onSuccess(boolean isMore, Object Param) {
                //清除本地数据
                EventBus.getDefault().post(new LoginStateBean());
                // The login event is posted and the customer-service session ended before the
                // listener is told.
                CSUtilFactory.getUtil().logout();
                // The cast holds because MLogin passes its parsed MLoginResp as the parameter.
                if (listener != null) listener.onSuccess((MLoginResp) Param);
            }

            @Override
            public void onFailed(String failedMsg) {
                onLoginFailed(failedMsg);
            }
        });
        param.setMobile(phone);
        param.setPassword(pwd);
        login.request(param);
    }

    /**
     * Same flow as login, except that the listener is notified before the LoginStateBean is
     * posted.
     */
    public void mobileLogin(String phone, String mobileCode) {
        if (login == null) login = new MLogin();
        login.setListener(new IResponseListener() {

            @Override
            public void onSuccess(boolean isMore, Object Param) {
                //清除本地数据
                CSUtilFactory.getUtil().logout();
                if (listener != null) listener.onSuccess((MLoginResp) Param);
                EventBus.getDefault().post(new LoginStateBean());
            }

            @Override
            public void onFailed(String failedMsg) {
                onLoginFailed(failedMsg);
            }
        });

        // These params go straight to MLogin.requestMobile. That method reads "mobile" back for
        // its registration event, so the key must stay.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("mobile", phone);
        params.put("mobileCode", mobileCode);
        params.put("redirectTo", "");
        params.put("appType", "1");
        login.requestMobile(params);
    }


    public void loginOut() {
        PreferencesService pre = new PreferencesService(AppGlobal.getInstance().getContext());
        // The platform is read before clearUserInfo so its ShareSDK authorization can still be
        // removed. Only QQ zone, WeChat and Weibo are handled, and an authorization that is no
        // longer valid is left alone.
        if (TextUtils.equals(QZone.NAME, pre.getLoginPlatform())) {
            Platform plat = ShareSDK.getPlatform(QZone.NAME);
            if (plat.isAuthValid()) plat.removeAccount(true);
        } else if (TextUtils.equals(Wechat.NAME, pre.getLoginPlatform())) {
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            if (plat.isAuthValid()) plat.removeAccount(true);
        } else if (TextUtils.equals(SinaWeibo.NAME, pre.getLoginPlatform())) {
            Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
            if (plat.isAuthValid()) plat.removeAccount(true);
        }
        // Runs for every platform, including none.
        pre.clearUserInfo();
    }

    @Override
    protected void onLoginFailed(String failedMsg) {
        if (listener != null) {
            listener.onFailed(failedMsg);
        }
    }

    @Override
    protected void onAuthComplete(final Platform platform) {
        // Exchanges a completed ShareSDK authorization for a server login. The access token is
        // always sent. WeChat also sends the platform database's "unionid" as openId, while QQ
        // zone sends the token alone.
        if (platform == null) return;
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        String openId = platform.getDb().get("unionid");
        String url = null;
        if (TextUtils.equals(QZone.NAME, platform.getName())) {
            url = IDs.M_USER_QQ_LOGIN;
        } else if (TextUtils.equals(Wechat.NAME, platform.getName())) {
            params.put("openId", openId);
            url = IDs.M_USER_WECHAT_LOGIN;
        }
        params.put("accessToken", platform.getDb().getToken());
        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.post(url, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                String fethedPhone = null;
                String mobileBindKey = null;
                //清除本地数据
                EventBus.getDefault().post(new LoginStateBean());
                CSUtilFactory.getUtil().logout();
                // An empty or unparsable body still reaches the listener, with null phone and null
                // bind key.
                if (!TextUtils.isEmpty(result)) {
                    MThridLoginResp third = Utils.parseJson(result, MThridLoginResp.class);
                    if (third != null) {
                        mobileBindKey = third.getMobileBindKey();

                        // When the reply has no user info, the phone stays null and AppGlobal's
                        // user info is set to null.
                        MUserInfo userInfo = third.getUserInfo();
                        if (userInfo != null) {

                            fethedPhone = userInfo.getMobile();
                            //保存头像和昵称修改状态
                            SharedPrefsUtil.saveUserInfo(userInfo.isNeedEditAvatar(), userInfo.isNeedEditNickName());
                        }
                        //保存登录用户信息到全局
                        AppGlobal.getInstance().setUserInfo(userInfo);
                    }
                }

                if (listener != null) {
                    listener.onSuccess(platform.getName(), fethedPhone, mobileBindKey);
                }
            }

            @Override
            public void onFailure(int Code, Throwable Error, String ErrorMsg) {
                // On code 40050104 the ShareSDK authorization is removed, so the next attempt
                // authorizes again, and the message becomes a retry prompt.
                if (Code == 40050104) {
                    //接口调用失败 移除授权
                    platform.removeAccount(true);
                    ErrorMsg = "请再试一次";
                }
                onLoginFailed(ErrorMsg);
            }
        });
    }

    /**
     * The first onSuccess serves password and code logins. The second serves third-party logins
     * with the platform name, the account's mobile (null when absent) and the server's mobile bind
     * key.
     */
    public interface ILoginListener {
        void onSuccess(MLoginResp thridLogin);

        void onSuccess(String platform, String phone, String mobileBindKey);

        void onFailed(String failedMsg);
    }

    /**
     * Body of the auto-login reply; only userInfo is read.
     */
    public static class AutoLogin {
        private MUserInfo userInfo;

        public MUserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(MUserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
