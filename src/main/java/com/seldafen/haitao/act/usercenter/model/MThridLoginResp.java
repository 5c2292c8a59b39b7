/*
 * Third-party login response: the MUserInfo plus a mobileBindKey that is null unless set, which
 * shareSDKLoginHelper forwards to onLoginSuccess.
 */
package com.seldafen.haitao.act.usercenter.model;

public class MThridLoginResp {
    private String mobileBindKey = null;
    private MUserInfo userInfo;

    public String getMobileBindKey() {
        return mobileBindKey;
    }

    public void setMobileBindKey(String mobileBindKey) {
        this.mobileBindKey = mobileBindKey;
    }

    public MUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
