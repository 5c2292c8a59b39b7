/*
 * Login result carrying the MUserInfo plus initPwdKey and registerSuccessUrl strings. The
 * one-argument constructor, used by the third-party login path, fills only userInfo and leaves
 * both strings null.
 */
package com.seldafen.haitao.act.usercenter.model;

public class MLoginResp {
    private MUserInfo userInfo;

    //初始化密码key
    private String initPwdKey;

    private String registerSuccessUrl;

    public MLoginResp() {
    }

    public MLoginResp(MUserInfo userInfo) {
        this.userInfo = userInfo;
    }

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
