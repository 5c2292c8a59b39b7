package com.seldafen.haitao.network.exception;

public class YHTNoAccessException extends YHTBasicException {

    public YHTNoAccessException() {
        super(String.valueOf(40000009), "没有权限");
    }

}
