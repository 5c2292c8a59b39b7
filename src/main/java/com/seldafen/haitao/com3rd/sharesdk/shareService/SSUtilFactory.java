/*
 * Returns one shared ShareSDKUtil, whose stored model and listener each share call replaces.
 */
package com.seldafen.haitao.com3rd.sharesdk.shareService;

public class SSUtilFactory {
    private static final SSUtil shareSDKUtil = new ShareSDKUtil();

    public static SSUtil getUtil() {
        return shareSDKUtil;
    }
}
