package com.seldafen.haitao.act.web.model;

/**
 * getGiftKey is package-private, and MWebView reads it when building the gift request.
 */
public class MReceiveGiftsParam {

    //region 参数
    private String giftKey;
    //endregion

    //region getter setter
    String getGiftKey() {
        return giftKey;
    }

    public void setGiftKey(String giftKey) {
        this.giftKey = giftKey;
    }
    //endregion
}
