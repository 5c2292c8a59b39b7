// Stand-in for Geetest OneLogin (com.geetest.onelogin), one-tap sign-in with the carrier's
// number: not available here. Pre-fetch and token requests answer a failure, as the service
// does when it can't reach the carrier, so the program opens its own login screen.
package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initSuccess;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper init(Context context) {
        initSuccess = true;
        return this;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public boolean isPreGetTokenSuccess() {
        return false;
    }

    public boolean isAccessCodeExpired() {
        return true;
    }

    public boolean isRequestTokenSuccess() {
        return false;
    }

    public void preGetToken(String appId, int timeout, AbstractOneLoginListener listener) {
        answerUnavailable(listener);
    }

    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        answerUnavailable(listener);
    }

    public OneLoginHelper addOneLoginRegisterViewConfig(String viewId, AuthRegisterViewConfig config) {
        return this;
    }

    // no auth page is ever shown
    public void dismissAuthActivity() {
    }

    private void answerUnavailable(final AbstractOneLoginListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("msg", "一键登录不可用");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
