/*
 * Checked exception that pairs the server's return code with its message; the code is fixed at
 * construction and read back through getCode.
 */
package com.seldafen.haitao.network.exception;

/**
 * 业务异常: 带服务端返回码
 */
public class YHTBasicException extends Exception {

    private final String code;

    public YHTBasicException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
