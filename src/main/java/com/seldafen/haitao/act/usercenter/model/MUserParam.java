/*
 * Holds the mobile, password, SMS code and bind key entered by the user and turns them into
 * parameter maps for the user endpoints. Most builders add a sign field: an MD5 of a fixed prefix
 * string followed by some of the other values in a set order, and the server must see the same
 * concatenation order. Except for buildLoginData, the builders are package-private and are called
 * by the request classes in this package.
 */
package com.seldafen.haitao.act.usercenter.model;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.TerminalDefine;

import java.util.Map;

public class MUserParam {
    private String mobile = null;
    private String password = null;
    private String mobileCode = null;
    private String bindKey = null;

    /**
     * 登录构建的参数
     */
    public Map<String, Object> buildLoginData() {
        Map<String, Object> value = new ArrayMap<String, Object>();
        value.put("mobile", getMobile());
        // The password goes out only as its MD5, and that same hash is part of the sign.
        String pswMD5 = MD5.md5(getPassword());
        value.put("password", pswMD5);
        value.put("terminal", TerminalDefine.Android.getType());
        // The login sign covers prefix + mobile + hashed password + terminal type, concatenated in
        // that order.
        String content = "YOUR_SIGN_SALT" + getMobile() + pswMD5 + TerminalDefine.Android.getType();
        value.put("sign", MD5.md5(content));
        return value;
    }

    /**
     * 重置密码
     */
    Map<String, String> buildResetPwdData() {
        Map<String, String> value = new ArrayMap<String, String>();
        value.put("mobile", getMobile());
        String pswMD5 = MD5.md5(getPassword());
        value.put("password", pswMD5);
        value.put("mobileCode", getMobileCode());
        // The reset sign covers only mobile and the hashed password; mobileCode is sent but not
        // signed.
        value.put("sign", MD5.md5("YOUR_SIGN_SALT" + getMobile() + pswMD5));
        return value;
    }

    /**
     * 获取验证码
     */
    Map<String, String> buildSmsCodeData() {
        Map<String, String> value = new ArrayMap<String, String>();
        value.put("mobile", getMobile());
        value.put("sign", MD5.md5("YOUR_SIGN_SALT" + getMobile()));
        return value;
    }

    /**
     * 绑定手机，bindKey为登录返回的mobileBindKey
     */
    Map<String, String> buildBindPhoneData() {
        Map<String, String> value = new ArrayMap<String, String>();
        value.put("mobile", getMobile());
        // No sign is added here, and bindKey is sent as given, null if setBindKey was never
        // called.
        value.put("mobileBindKey", getBindKey());
        return value;
    }

    /**
     * 快速登录验证码
     */
    Map<String, String> buildFastLoginData() {
        Map<String, String> value = new ArrayMap<String, String>();
        value.put("mobile", getMobile());
        // Same fields and sign as buildSmsCodeData; only the endpoint chosen in MGetValidateCode
        // differs.
        value.put("sign", MD5.md5("YOUR_SIGN_SALT" + getMobile()));
        return value;
    }

    /**
     * 重置密码验证码
     */
    Map<String, String> buildChangePswData() {
        Map<String, String> value = new ArrayMap<String, String>();
        value.put("mobile", getMobile());
        value.put("sign", MD5.md5("YOUR_SIGN_SALT" + getMobile()));
        return value;
    }

    /**
     * Private getters keep the bind key, password and code readable only inside this class's
     * builders.
     */
    private String getBindKey() {
        return bindKey;
    }

    public void setBindKey(String bindKey) {
        this.bindKey = bindKey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }
}
