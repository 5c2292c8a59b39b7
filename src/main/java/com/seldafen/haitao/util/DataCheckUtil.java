/*
 * Checks a phone number and a password against fixed patterns. Phone checks report empty input
 * apart from bad format through the enum.
 */
package com.seldafen.haitao.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、密码格式校验
 */
public class DataCheckUtil {

    public enum CHECK_STATUS {
        CHECK_SUCCESS, NUMBER_IS_NULL, NUMBER_FORMAT_ERROR
    }

    /**
     * Exactly 11 digits, the first being 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6-16位字母和数字 */
    private static final Pattern PWD = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$");

    public static CHECK_STATUS checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return CHECK_STATUS.NUMBER_IS_NULL;
        }
        // Emptiness is tested before trimming, so input of only spaces counts as a format error,
        // not as empty.
        return PHONE.matcher(phone.trim()).matches() ? CHECK_STATUS.CHECK_SUCCESS : CHECK_STATUS.NUMBER_FORMAT_ERROR;
    }

    public static boolean checkPwdRegex(String pwd) {
        // Needs at least one digit and one letter: "abcdef" fails, "abc123" passes; the input
        // isn't trimmed.
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
