/*
 * Exception for the no-data case, carrying a fixed numeric code string and the message "no data".
 */
package com.seldafen.haitao.mvp.exception;

public class YHTNoADataException extends YHTBasicException {
    public YHTNoADataException() {
        super(String.valueOf(50000005), "没有数据");
    }
}
