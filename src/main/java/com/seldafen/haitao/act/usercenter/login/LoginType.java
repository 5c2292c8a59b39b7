/*
 * Lists six login methods, each with a fixed numeric code from 1 to 6 and a Chinese label;
 * isThirdLogin is true only for codes 5 and 6.
 */
package com.seldafen.haitao.act.usercenter.login;

public enum LoginType {
    AUTO_LOGIN(1, "自动登录"), PASSWORD_LOGIN(2, "密码登录"),
    CODE_LOGIN(3, "验证码登录"),ONE_LOGIN(4, "一键登录"),
    QQ_LOGIN(5, "QQ登录"), WeChat_LOGIN(6, "微信登录");

    private int type;
    private String desc;

    LoginType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isThirdLogin(){
        return type == QQ_LOGIN.getType() || type == WeChat_LOGIN.getType();
    }
}
