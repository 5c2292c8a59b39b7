/*
 * A YHTBasicException with a fixed message carrying IDs.UNLOGIN as text, the same code
 * Result.isNeedLogin checks for.
 */
package com.seldafen.haitao.network.exception;

import com.seldafen.haitao.network.IDs;

public class YHTNoAccessException extends YHTBasicException {

    public YHTNoAccessException() {
        super(String.valueOf(IDs.UNLOGIN), "没有权限");
    }

}
