package com.seldafen.haitao.act.user.login.helper;

/**
 * 登录成功后通过EventBus发送的事件
 */
public class LoginStateBean {
}
