package com.seldafen.haitao.network.exception;

public class YHTNoADataException extends YHTBasicException {
    public YHTNoADataException() {
        super(String.valueOf(50000005), "没有数据");
    }
}
