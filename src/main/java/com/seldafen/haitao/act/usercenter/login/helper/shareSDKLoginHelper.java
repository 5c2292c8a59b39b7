/*
 * Drives third-party login for QQ (QZone) and WeChat through ShareSDK. qqLogin or weChatLogin
 * looks up the platform, and authorize either goes straight to the server login or asks ShareSDK
 * to authorize and fetch the user. The ShareSDK callbacks onComplete, onError and onCancel do no
 * work themselves. Each one packs the Platform into a Message whose arg1 is a MSG_ code and posts
 * it through UIHandler to handleMessage on this same object. handleMessage then routes to
 * onAuthSuccess, which posts the platform token to the backend, or to onAuthFailed. The outcome
 * leaves this class only through onLoginSuccess and onLoginFailed.
 */
package com.seldafen.haitao.act.usercenter.login.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.login.BindLoginListener;
import com.seldafen.haitao.act.usercenter.login.LoginType;
import com.seldafen.haitao.act.usercenter.model.MLoginResp;
import com.seldafen.haitao.act.usercenter.model.MThridLoginResp;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;

import java.util.HashMap;

public abstract class shareSDKLoginHelper
        implements Handler.Callback, PlatformActionListener, BindLoginListener {
    //授权成功 标识
    private static final int MSG_AUTH_COMPLETE = 3;
    //授权成功，开始登录
    private static final int MSG_LOGIN = 4;
    //授权取消 标识
    private static final int MSG_AUTH_CANCEL = 1;
    //授权失败 标识
    private static final int MSG_AUTH_ERROR = 2;

    //根据平台名称获取Platform实例
    private Platform getPlatform(String platformName) {
        return ShareSDK.getPlatform(platformName);
    }

    public void qqLogin() {
        Platform qq = getPlatform(QZone.NAME);
        authorize(qq);
    }

    public void weChatLogin() {
        Platform plat = getPlatform(Wechat.NAME);
        authorize(plat);
    }

    //登录授权失败的回调
    private void onAuthFailed(Platform platform, String message) {
        // type stays null for any platform name other than QZone or Wechat, and that null is
        // passed on to onLoginFailed.
        LoginType type = null;
        String name = platform.getName();
        if (TextUtils.equals(QZone.NAME, name)) {
            type = LoginType.QQ_LOGIN;
        } else if (TextUtils.equals(Wechat.NAME, name)) {
            platform.getDb().get("unionid");
            type = LoginType.WeChat_LOGIN;
        }
        onLoginFailed(type, message);
    }

    //授权成功的回调
    private void onAuthSuccess(final Platform platform) {
        if (platform == null) {
            return;
        }
        // url and type are chosen by platform name. The QQ branch sends only appId and
        // accessToken, while the WeChat branch also sends the stored unionid as openId.
        String url = null;
        RequestParams params = new RequestParams();
        params.put("appId", "YOUR_QQ_APP_ID");
        LoginType type = null;
        String name = platform.getName();
        if (TextUtils.equals(QZone.NAME, name)) {
            url = IDs.M_USER_QQ_LOGIN;
            type = LoginType.QQ_LOGIN;
        } else if (TextUtils.equals(Wechat.NAME, name)) {
            params.put("openId", platform.getDb().get("unionid"));
            type = LoginType.WeChat_LOGIN;
            url = IDs.M_USER_WECHAT_LOGIN;

        }
        // The token is read from the platform's local PlatformDb, which ShareSDK fills once
        // authorization has succeeded.
        params.put("accessToken", platform.getDb().getToken());
        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        // A separate local is needed because type is reassigned above; the anonymous callbacks can
        // only capture an effectively final variable.
        LoginType curType = type;
        HttpUtil.post(url, params,
                new BaseResponse<MThridLoginResp>() {
                    @Override
                    public void success(MThridLoginResp data) {
                        // The user info is wrapped in an MLoginResp through its one-argument
                        // constructor, and mobileBindKey is passed along unchanged, null if the
                        // response carried none.
                        onLoginSuccess(curType, new MLoginResp(data.getUserInfo()), data.getMobileBindKey());
                    }

                    @Override
                    public void failure(int code, String msg, Throwable cause) {
                        super.failure(code, msg, cause);
                        //第三方登录授权失效，清除授权后重试
                        if (code == 40050104) {
                            // Clearing the stored authorization makes the next attempt go through
                            // full ShareSDK authorization instead of reusing the token the server
                            // just rejected.
                            platform.removeAccount(true);
                            msg = "请再试一次";
                        }
                        onLoginFailed(curType, msg);
                    }
                });
    }

    //登录授权
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        // With a valid authorization, the account is removed first. Then, if the stored user id is
        // still non-empty, login proceeds without a new authorization. Otherwise control falls
        // through to the full authorization below.
        if (plat.isAuthValid()) {
            //如果授权就直接登录,删除授权可以切换账户
            plat.removeAccount(true);
            //验证是否登录过
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {  //已经登录过
                // A MSG_LOGIN message is routed by handleMessage straight to onAuthSuccess,
                // skipping the ShareSDK authorization round trip.
                Message msg = new Message();
                msg.arg1 = MSG_LOGIN;
                msg.obj = plat;
                UIHandler.sendMessage(msg, this);
                return;
            }
        }
        // The listener must be set before showUser, because ShareSDK reports the result through
        // onComplete, onError or onCancel on this object.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);  //true不使用SSO授权方式，false使用SSO授权
        plat.showUser(null);//授权并获取用户信息
    }

    @Override
    public boolean handleMessage(Message arg0) {
        // Every message this class posts carries the Platform in obj, so the cast holds for all of
        // them.
        Platform plat = (Platform) arg0.obj;
        switch (arg0.arg1) {
            case MSG_AUTH_COMPLETE: {
                //成功
                onAuthSuccess(plat);
            }
            break;
            // Any arg1 not listed falls into the cancel branch and is reported with an empty
            // message, just like MSG_AUTH_CANCEL.
            case MSG_AUTH_CANCEL:
            default: {
                onAuthFailed(plat, "");
            }
            break;
            case MSG_AUTH_ERROR: {
                onAuthFailed(plat, AppGlobal.getInstance().getString(R.string.STR_COMMON_36));
            }
            break;
            case MSG_LOGIN: {
                onAuthSuccess(plat);
            }
            break;
        }
        // Returns false, which under the Handler.Callback contract means the message is not marked
        // as fully handled here.
        return false;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> arg2) {
        // The result is handed to handleMessage through UIHandler rather than processed in this
        // callback. arg2 keeps the action, but handleMessage never reads it.
        Message msg = new Message();
        msg.arg1 = MSG_AUTH_COMPLETE;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        //获取用户信息的动作
        if (action == 8) {
            //去除授权
            plat.removeAccount(true);

            // Only action 8 reaches this point. Errors for any other action post no message, so no
            // failure reaches onLoginFailed.
            Message msg = new Message();
            msg.arg1 = MSG_AUTH_ERROR;
            msg.arg2 = action;
            msg.obj = plat;
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onCancel(Platform plat, int action) {
        //获取用户信息的动作
        if (action == 8) {
            //去除授权
            plat.removeAccount(true);

            // As in onError, cancels for other actions are ignored, and the authorization is
            // removed before the cancel is reported.
            Message msg = new Message();
            msg.arg1 = MSG_AUTH_CANCEL;
            msg.arg2 = action;
            msg.obj = plat;
            UIHandler.sendMessage(msg, this);
        }
    }
}
