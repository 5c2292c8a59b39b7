/*
 * Hands out one ShareSDKUtil created when the class loads, so every caller shares the same
 * instance and its stored model and listener.
 */
package com.seldafen.haitao.thirdhelper.sharesdk.shareService;

/**
 * 功能描述：分享辅助工厂
 */
public class SSUtilFactory {

    /**
     * 使用的分享SDK
     */
    private static final SSUtil shareSDKUtil = new ShareSDKUtil();

    public static SSUtil getUtil() {
        return shareSDKUtil;
    }
}
