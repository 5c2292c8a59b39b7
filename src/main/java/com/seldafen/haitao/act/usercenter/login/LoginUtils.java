package com.seldafen.haitao.act.usercenter.login;

import android.content.Context;

/**
 * Entry to the login flow for callers that only need to ask the user to log in: it opens the
 * one-tap login, or the login screen when that is not available.
 */
public class LoginUtils {
    private static LoginUtils instance;

    public static LoginUtils getInstance() {
        // Created on first use; it holds no state of its own.
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    /**
     * Every call goes straight to the one-tap login check.
     */
    public void login(Context context) {
        OneLoginUtils.getInstance().checkJiYanLogin(context);
    }
}
