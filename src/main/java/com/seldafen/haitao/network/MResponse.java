/*
 * Plain holder for a server reply's code, msg and data, all kept as strings. Unlike Result, data
 * is not typed here, so turning it into an object is left to the caller.
 */
package com.seldafen.haitao.network;

/**
 * 服务端返回结构 {code, msg, data}, data保留原始JSON文本
 */
public class MResponse {

    private String code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
