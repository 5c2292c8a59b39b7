/*
 * Holds the server reply to a QQ or WeChat token login. LoginHelper reads its bind key, and from
 * its user info the mobile it passes on.
 */
package com.seldafen.haitao.act.user.model;

/**
 * 微信，QQ登陆后的回调信息
 */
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
