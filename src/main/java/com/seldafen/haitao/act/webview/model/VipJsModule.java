/*
 * Pairs a forwardWeb string with an MHomeForwardEntity target for a page forward. The no-argument
 * constructor leaves both fields null until the setters fill them, and the two-argument
 * constructor sets both at once.
 */
package com.seldafen.haitao.act.webview.model;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

public class VipJsModule {
    private String forwardWeb;

    public VipJsModule() {
    }

    private MHomeForwardEntity forwardUrl;

    public VipJsModule(String forwardWeb, MHomeForwardEntity forwardUrl) {
        this.forwardWeb = forwardWeb;
        this.forwardUrl = forwardUrl;
    }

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
