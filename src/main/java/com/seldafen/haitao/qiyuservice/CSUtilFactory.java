/*
 * Hands out one CSUtil created when this class loads, so every caller works on the same stored
 * page data.
 */
package com.seldafen.haitao.qiyuservice;

/**
 * 客服工具的唯一实例
 */
public class CSUtilFactory {

    private static final CSUtil UTIL = new CSUtil();

    public static CSUtil getUtil() {
        return UTIL;
    }
}
