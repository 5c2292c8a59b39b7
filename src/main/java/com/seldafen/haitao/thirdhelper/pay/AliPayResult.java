/*
 * Wraps the raw result string of an Alipay payment and pulls fields out of it by text search.
 * After braces are removed, the code is the text between "resultStatus=" and ";memo" and the
 * message is the text between "memo=" and ";result". The code is looked up in a table of Chinese
 * descriptions, and "9000" counts as success.
 */
package com.seldafen.haitao.thirdhelper.pay;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 结果总返回
 */
public class AliPayResult {


    //4000 系统异常
    //4001 数据格式不正确
    //4003 该用户绑定的支付宝账户被冻结或不允许支付
    //4004 该用户已解除绑定
    //4005 绑定失败或没有绑定
    //4006 订单支付失败
    //4010 重新绑定账户
    //6000 支付服务正在进行升级操作
    //6001 用户中途取消支付操作
    //7001 网页支付失败

    private static final Map<String, String> sError = new ArrayMap<>();
    static {
        // Codes not in this table make getResultMessage return null.
        sError.put("9000", "操作成功");
        sError.put("4000", "系统异常");
        sError.put("4001", "数据格式不正确");
        sError.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        sError.put("4004", "该用户已解除绑定");
        sError.put("4005", "绑定失败或没有绑定");
        sError.put("4006", "订单支付失败");
        sError.put("4010", "重新绑定账户");
        sError.put("6000", "支付服务正在进行升级操作");
        sError.put("6001", "用户中途取消支付操作");
        sError.put("7001", "网页支付失败");


    }

    public String sResult;
    public String payInfo;
    public String success_return;

    public AliPayResult(String result) {
        this.sResult = result;
    }

    public boolean isSuccess() {
        return TextUtils.equals(getResultCode(), "9000");
    }

    public void setResult(String sResult) {
        this.sResult = sResult;
    }
    public String getResult() {
        String result = sResult != null ? sResult.replace("{", "").replace("}", "") : "";
        return getContent(result, "memo=", ";result");
    }


    public String getPayInfo() {
        return payInfo;
    }

    public String getResultMessage() {
        return sError.get(getResultCode());
    }

    public String getResultCode() {
        setResult(sResult);
        String result = sResult != null ? sResult.replace("{", "").replace("}","") :"";
        // For example "resultStatus={9000};memo={ok};result={}" becomes
        // "resultStatus=9000;memo=ok;result=" and yields "9000".
        return getContent(result, "resultStatus=", ";memo" );
    }

    private String getContent(String rawResult, String prefix, String postfix) {
        // 截取失败时返回原始字符串
        String content = rawResult;
        // If prefix is absent, indexOf gives -1, so start becomes prefix.length() - 1 and the
        // slice starts inside the text. If postfix is absent, substring throws, the exception is
        // caught and the whole raw string is returned.
        int start = rawResult.indexOf(prefix);
        start += prefix.length();

        try {
            if (postfix != null) {
                content = rawResult.substring(start, rawResult.indexOf(postfix));
            } else {
                content = rawResult.substring(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }
}
