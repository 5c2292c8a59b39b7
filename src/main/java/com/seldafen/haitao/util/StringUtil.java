/*
 * Null-tolerant string helpers plus a query-string parser. getUrlParamsMap takes everything after
 * the first '?' and passes it to getParamsMap, which splits it on '&' and '=' and URL-decodes each
 * value into an ArrayMap.
 */
package com.seldafen.haitao.util;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class StringUtil {

    /**
     * 文本替换
     */
    public static String replaceEmptyStr(String origin, String defaultStr) {
        // TextUtils.isEmpty treats null and "" alike, so both return defaultStr.
        if (TextUtils.isEmpty(origin)) {
            return defaultStr;
        }
        return origin;
    }

    /**
     * 获取字符串长度,处理空串
     */
    public static int getStrLength(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.length();
        }
        return 0;
    }

    /**
     * 获取非空串
     */
    public static String getNoEmptyStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return "";
    }

    /**
     * 判断是否在此范围内
     */
    public static boolean inRange(String val, String min, String max) {
        try {
            int value, minInt, maxInt;
            // Any unparsable argument, null included, throws NumberFormatException here and makes
            // the result false.
            value = Integer.parseInt(val);
            minInt = Integer.parseInt(min);
            maxInt = Integer.parseInt(max);
            // Both bounds are inclusive: val "5", min "1", max "5" gives true.
            return (value >= minInt) && (value <= maxInt);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 过滤价格
     */
    public static String filterPrice(String price) {
        // The part after the dot is cut off, not rounded: "19.99" becomes "19", and ".5" becomes
        // "".
        if (price == null) {
            return "";
        }
        // 去除小数点后面的数字
        return price.contains(".") ? price.substring(0, price.indexOf(".")) : price;
    }

    /**
     * 通过URL，获取参数键值对,默认编码方式为UTF-8
     *
     * @param url  "safasf?ref=ff&name=sss" or "safasf?&name=sss"
     * @return Map<String, String>
     */
    public static Map<String, String> getUrlParamsMap(String url) {
        String encoding = "utf-8";
        return getUrlParamsMap(url, encoding);
    }

    /**
     * 通过URL，获取参数键值对
     *
     * @param url  "safasf?ref=ff&name=sss" or "safasf?&name=sss"
     * @return Map<String, String>
     */
    public static Map<String, String> getUrlParamsMap(String url, String encoding) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int index = url.indexOf('?');
        // A URL without '?' gives null, not an empty map, so callers must check for null.
        if (index == -1) {
            return null;
        }
        // For "a?ref=ff&name=sss" this passes "ref=ff&name=sss", which may still contain further
        // '?' characters.
        return getParamsMap(url.substring(index + 1, url.length()), encoding);
    }

    /**
     * description：从一个URL编码的串中解析出参数
     */
    private static Map<String, String> getParamsMap(String str, String encoding) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Map<String, String> map = new ArrayMap<>();
        int index;
        int preIndex = 0;
        do {
            // index is one past the found '&', so 0 means no separator is left; that segment is
            // the last and ends the loop.
            index = str.indexOf('&', preIndex) + 1;
            String param;
            if (index > 0) {
                param = str.substring(preIndex, index - 1);
                preIndex = index;
            } else {
                param = str.substring(preIndex);
            }
            // "name" and "name=" both give value "", while "a=b=c" keeps only "b". The leading
            // empty segment in "?&name=sss" stores key "" with value "".
            String[] arrays = param.split("=");
            String key = arrays[0];
            String value = arrays.length == 1 ? "" : arrays[1];
            try {
                // On an unsupported encoding or an invalid escape the raw, undecoded value is
                // stored.
                value = URLDecoder.decode(value, encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // A repeated key overwrites the earlier value.
            map.put(key, value);
        } while (index > 0);
        return map;
    }
}
