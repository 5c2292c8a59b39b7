/*
 * A YHTBasicException with a fixed code, IDs.NO_DATA as text, and a fixed message.
 */
package com.seldafen.haitao.network.exception;

import com.seldafen.haitao.network.IDs;

public class YHTNoADataException extends YHTBasicException {
    public YHTNoADataException() {
        super(String.valueOf(IDs.NO_DATA), "没有数据");
    }
}
