/*
 * Null-tolerant string helpers plus a small URL query parser. getUrlParamsMap takes everything
 * after the first '?' and passes it to getParamsMap. That method splits the text on '&' and '='
 * and URL-decodes each value into an ArrayMap.
 */
package com.seldafen.haitao.frame.tools;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class StringUtil {

    public static String replaceEmptyStr(String content, String replaceStr) {
        return TextUtils.isEmpty(content) ? replaceStr : content;
    }

    public static int getStrLength(String str) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return str.length();
        }
    }

    /**
     * null 或空时返回空字符串
     *
     * @param content 字符串
     */
    public static String getNoEmptyStr(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    /**
     * 判断字符串content是不是在[min，max]的范围内
     *
     * @param content 判断的字符串
     * @param min     最小范围值
     * @param max     最大范围值
     */
    public static boolean inRange(String content, String min, String max) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
        // including values outside int range. All of these give false. Both bounds are inclusive:
        // "5" in ["1","5"] is true.
        try {
            int intContent = Integer.parseInt(content);
            int intMin = Integer.parseInt(min);
            int intMax = Integer.parseInt(max);
            return intContent >= intMin && intContent <= intMax;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Cuts at the first '.', with no rounding. Example: "12.99" becomes "12" and ".5" becomes "".
     * Text without a dot is returned unchanged.
     */
    public static String filterPrice(String price) {
        if (price == null) {
            return "";
        } else if (price.contains(".")) {
            int index = price.indexOf(".");
            return price.substring(0, index);
        }
        return price;
    }

    public static Map<String, String> getUrlParamsMap(String url) {
        return getUrlParamsMap(url, "utf-8");
    }

    /**
     * Returns null, not an empty map, when the url is empty, has no '?', or has nothing after the
     * '?'.
     */
    public static Map<String, String> getUrlParamsMap(String url, String enc) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int bIndex = url.indexOf('?');
        //不存在参数
        if (bIndex == -1) {
            return null;
        }
        String paramsStr = url.substring(bIndex + 1, url.length());
        return getParamsMap(paramsStr, enc);
    }

    private static Map<String, String> getParamsMap(String params, String enc) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }

        Map<String, String> map = new ArrayMap<>();
        int bIndex = 0;
        int index;
        // Each pass takes one segment up to the next '&'. A result of -1 from indexOf means this
        // is the last segment, and index > 0 then stops the loop. Trace "a=1&b=&c": index 3 gives
        // "a=1" and bIndex 4; then "b=" gives value ""; then "c" runs to the end and also gives
        // "".
        do {
            String keyValueStr;
            index = params.indexOf('&', bIndex);
            if (index + 1 > 0) {
                // The post-increment moves bIndex just past the '&', ready for the next search.
                keyValueStr = params.substring(bIndex, index++);
                bIndex = index;
            } else {
                keyValueStr = params.substring(bIndex);
            }

            // split drops trailing empty pieces, so "b=" gives one element and the value "". Only
            // the second piece is kept, so for "x=a=b" the value is "a".
            String[] keyValue = keyValueStr.split("=");
            String key = keyValue[0];
            String value = keyValue.length == 1 ? "" : keyValue[1];

            try {
                // If the encoding is unsupported or an escape is invalid, the raw value is stored
                // undecoded.
                value = URLDecoder.decode(value, enc);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // A key that appears again overwrites the earlier value.
            map.put(key, value);
        } while (index > 0);
        return map;
    }
}
