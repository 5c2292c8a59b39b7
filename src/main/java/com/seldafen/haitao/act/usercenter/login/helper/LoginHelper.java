/*
 * Sends the password, code, one-click and automatic sign-in requests, and handles sign-out and
 * push alias registration. Each login method sends a GET and routes the outcome into
 * onLoginSuccess or onLoginFailed with its own LoginType. Those hooks, which override the
 * shareSDKLoginHelper superclass, save or clear the user in PreferencesService and AppGlobal, post
 * "login_status" on EventBus, and then tell the ILoginListener given to the constructor. A
 * non-null token skips the local save and is passed to the listener as is.
 */
package com.seldafen.haitao.act.usercenter.login.helper;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.seldafen.haitao.act.usercenter.login.LoginType;
import com.seldafen.haitao.act.usercenter.model.MLoginResp;
import com.seldafen.haitao.act.usercenter.model.MUserParam;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.qiyuservice.CSUtilFactory;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.SharedPrefsUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class LoginHelper extends shareSDKLoginHelper {
    /**
     * Optional; both hooks check it for null before calling it.
     */
    private ILoginListener listener;


    /**
     * Every type except AUTO_LOGIN first logs out of the customer-service session. Only a null
     * token saves the login: the mobile is marked logged in, the user info is stored globally with
     * its avatar and nickname edit flags, and the push alias is registered. The listener is told
     * in both cases.
     */
    @Override
    public void onLoginSuccess(@NotNull LoginType loginType, @NotNull MLoginResp response, String token) {
        if (!loginType.equals(LoginType.AUTO_LOGIN)) {
            //退出客服
            CSUtilFactory.getUtil().logout();
        }

        if (token == null)//不需绑定手机
        {
            PreferencesService prefs = new PreferencesService(AppGlobal.getInstance().getContext());
            prefs.setUserLoginStatus(response.getUserInfo().getMobile(), true);

            //保存用户信息
            AppGlobal.getInstance().setUserInfo(response.getUserInfo());
            //保存头像，用户名是否编辑过标记
            SharedPrefsUtil.saveUserInfo(response.getUserInfo().isNeedEditAvatar(), response.getUserInfo().isNeedEditNickName());
            // Keeps the stored password-login flag and platform, and updates only the mobile.
            prefs.setLoginUserInfo(prefs.isPswLogin(), prefs.getLoginPlatform(), response.getUserInfo().getMobile());
            RegisterMiPush(response.getUserInfo().getMobile());
            // Posted once the login is saved, so the screens listening for it read the new login.
            EventBus.getDefault().post("login_status");
        }

        if (listener != null) {
            listener.onSuccess(loginType, response, token);
        }
    }

    /**
     * Types other than AUTO_LOGIN post "login_status" and log out of customer service. Every
     * failure, including auto login, clears the stored user info and the global user before the
     * listener is told.
     */
    @Override
    public void onLoginFailed(@NotNull LoginType loginType, String errMsg) {
        if (!loginType.equals(LoginType.AUTO_LOGIN)) {
            //退出登录状态
            EventBus.getDefault().post("login_status");
            CSUtilFactory.getUtil().logout();
        }
        PreferencesService prefs = new PreferencesService(AppGlobal.getInstance().getContext());
        prefs.clearUserInfo();
        AppGlobal.getInstance().setUserInfo(null);

        if (listener != null) {
            listener.onFailed(loginType, errMsg);
        }
    }


    public interface ILoginListener {
        void onSuccess(LoginType loginType, MLoginResp response, String token);

        void onFailed(LoginType loginType, String errMsg);
    }


    public LoginHelper(ILoginListener listener) {
        this.listener = listener;
    }


    /**
     * 用户登陆
     *
     * @param userName
     * @param pwd
     */
    public void login(final String userName, final String pwd) {
        MUserParam param = new MUserParam();
        param.setMobile(userName);
        param.setPassword(pwd);
        Map<String, Object> params = param.buildLoginData();

        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.get(IDs.M_LOGIN_URL, params, new BaseResponse<MLoginResp>() {
            @Override
            public void success(MLoginResp response) {
                onLoginSuccess(LoginType.PASSWORD_LOGIN, response, null);
            }

            @Override
            public void failure(int errorCode, String message, Throwable error) {
                onLoginFailed(LoginType.PASSWORD_LOGIN, message);
            }
        });
        params.clear();
    }

    /**
     * 验证码登录
     *
     * @param mobile
     * @param mobileCode
     */
    public void mobileLogin(String mobile, String mobileCode) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("mobileCode", mobileCode);
        params.put("redirectTo", "");
        params.put("appType", "1");

        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.get(IDs.M_MOBILE_LOGIN_URL, params, new BaseResponse<MLoginResp>() {
            @Override
            public void success(MLoginResp response) {
                onLoginSuccess(LoginType.CODE_LOGIN, response, null);
            }

            @Override
            public void failure(int errorCode, String message, Throwable error) {
                onLoginFailed(LoginType.CODE_LOGIN, message);
            }
        });
        params.clear();
    }

    /**
     * 一键登录mobile接口
     *
     * @param mobile
     * @param processId
     * @param accessToken
     * @param uid
     */
    public void oneLoginVerify(String mobile, String processId, String accessToken, String uid) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("processId", processId);
        params.put("token", accessToken);
        if (!TextUtils.isEmpty(uid)) {
            params.put("authCode", uid);
        }
        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.get(IDs.M_JIYAN_MOBILE_LOGIN_URL, params, new BaseResponse<MLoginResp>() {
            @Override
            public void success(MLoginResp response) {
                onLoginSuccess(LoginType.ONE_LOGIN, response, null);
            }

            @Override
            public void failure(int errorCode, String message, Throwable error) {
                onLoginFailed(LoginType.ONE_LOGIN, message);
            }
        });
        params.clear();
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        boolean isLogin = AppGlobal.getInstance().isLogin();
        if (!isLogin) {
            return;
        }
        final PreferencesService preferencesService = new PreferencesService(AppGlobal.getInstance().getContext());
        preferencesService.setAutoLogin(true);
        String userId = preferencesService.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("mobile", userId);

        HttpUtil.get(IDs.M_AUTOLOGIN, params, new BaseResponse<MLoginResp>() {
            @Override
            public void success(MLoginResp response) {
                onLoginSuccess(LoginType.AUTO_LOGIN, response, null);
            }

            @Override
            public void failure(int errorCode, String message, Throwable error) {
                super.failure(errorCode, message, error);
                preferencesService.setAutoLogin(true);
                onLoginFailed(LoginType.AUTO_LOGIN, message);
            }
        });
        params.clear();
    }

    /**
     * 声明退出
     */
    public void loginOut() {
        PreferencesService prefs = new PreferencesService(AppGlobal.getInstance().getContext());
        if (TextUtils.equals(QZone.NAME, prefs.getLoginPlatform())) {
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            if (qzone.isAuthValid()) {
                qzone.removeAccount(true);
            }
        } else if (TextUtils.equals(Wechat.NAME, prefs.getLoginPlatform())) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            if (wechat.isAuthValid()) {
                wechat.removeAccount(true);
            }
        } else if (TextUtils.equals(SinaWeibo.NAME, prefs.getLoginPlatform())) {
            Platform sinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            if (sinaweibo.isAuthValid()) {
                sinaweibo.removeAccount(true);
            }
        }
        prefs.clearUserInfo();
        HttpUtil.clearCookieStore(AppGlobal.getInstance());
        //注销推送
        unRegisterMiPush(prefs.getLastUserId());
        //退出客服系统
        CSUtilFactory.getUtil().logout();
        EventBus.getDefault().post("login_status");
    }


    /**
     * 注册小米消息推送
     *
     * @param userId
     */
    public void RegisterMiPush(String userId) {
        String prod = "com.easyhaitao.global";
        String alias = MD5.md5(userId + prod);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("alias", alias);
        params.put("appKey", "YOUR_APP_KEY");//固定AppKey,给服务端用的
        params.put("vendor", "XIAOMI");
        MiPushClient.setAlias(AppGlobal.getInstance(), alias, null);
        HttpUtil.postJson(IDs.M_PUSH_REGISTER, params, new BaseResponse<String>() {
            @Override
            public void success(String response) {
            }

            @Override
            public void failure(int errorCode, String message, Throwable error) {
                super.failure(errorCode, message, error);
            }
        });
        params.clear();
    }

    /**
     * 注销小米消息推送别名
     *
     * @param userId
     */
    private void unRegisterMiPush(String userId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        String prod = "com.easyhaitao.global";
        String alias = MD5.md5(userId + prod);
        params.put("alias", alias);
        HttpUtil.get(IDs.M_PUSH_UNREGISTER, params, new BaseResponse<String>() {
            @Override
            public void success(String response) {
            }

            @Override
            public void failure(int errorCode, String message, Throwable error) {
                super.failure(errorCode, message, error);
            }
        });
        params.clear();
    }
}
