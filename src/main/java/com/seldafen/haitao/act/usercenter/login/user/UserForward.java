/*
 * Serializable holder pairing a forwardWeb string with an MHomeForwardEntity forwardUrl. It only
 * stores and returns the two values without any checks, so either may be null.
 */
package com.seldafen.haitao.act.usercenter.login.user;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import java.io.Serializable;

public class UserForward implements Serializable {
    private String forwardWeb;

    private MHomeForwardEntity forwardUrl;

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
