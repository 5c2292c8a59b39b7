/*
 * Holds the reply of a password or code login as MLogin parses it from JSON. Its user info is what
 * MLogin stores in AppGlobal, and LoginHelper passes the whole object on to its listener.
 */
package com.seldafen.haitao.act.user.model;

public class MLoginResp {
    private MUserInfo userInfo;
    private String initPwdKey;
    private String registerSuccessUrl;

    public MUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getInitPwdKey() {
        return initPwdKey;
    }

    public void setInitPwdKey(String initPwdKey) {
        this.initPwdKey = initPwdKey;
    }

    public String getRegisterSuccessUrl() {
        return registerSuccessUrl;
    }

    public void setRegisterSuccessUrl(String registerSuccessUrl) {
        this.registerSuccessUrl = registerSuccessUrl;
    }
}
