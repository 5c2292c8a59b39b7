/*
 * Callback for a third-party bound login: the login type with the parsed response and raw bind
 * string on success, or the type and an optional message on failure.
 */
package com.seldafen.haitao.act.usercenter.login;

import com.seldafen.haitao.act.usercenter.model.MLoginResp;

import org.jetbrains.annotations.NotNull;

/**
 * 第三方绑定登录监听
 */

public interface BindLoginListener {
    void onLoginSuccess(@NotNull LoginType loginType, @NotNull MLoginResp loginResp, String bindResp);
    void onLoginFailed(@NotNull LoginType loginType, String msg);
}
