/*
 * Carries the gift key for MWebView.requestReceiveGifts; its getter is visible only within this
 * package.
 */
package com.seldafen.haitao.act.webview.model;

public class MReceiveGiftsParam {
    String getGiftKey() {
        return giftKey;
    }

    private String giftKey;

    public void setGiftKey(String giftKey) {
        this.giftKey = giftKey;
    }
}
