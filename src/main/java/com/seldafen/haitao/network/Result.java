/*
 * Generic server reply whose data is already of type T. isOk and isNeedLogin decide the outcome by
 * comparing the string code with constants from IDs, so a reply with a null code gives false from
 * both.
 */
package com.seldafen.haitao.network;

/**
 * 服务端返回结构 {code, msg, data}
 */
public class Result<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** 业务成功 */
    public boolean isOk() {
        // equals is called on the constant, so a null code returns false instead of throwing.
        return IDs.CODE_OK.equals(code);
    }

    /** 未登录 */
    public boolean isNeedLogin() {
        // IDs.UNLOGIN is turned into text first, so the match is on the exact string of the code.
        return String.valueOf(IDs.UNLOGIN).equals(code);
    }
}
