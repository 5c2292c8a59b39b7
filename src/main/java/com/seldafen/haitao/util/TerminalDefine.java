/*
 * Each terminal kind maps to a numeric string code, which getType returns.
 */
package com.seldafen.haitao.util;

public enum TerminalDefine {
    PC("0"),
    IOS("1"),
    Android("2");

    private String type;

    TerminalDefine(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
