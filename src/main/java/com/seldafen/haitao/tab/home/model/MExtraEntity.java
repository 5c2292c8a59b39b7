/*
 * Holds display extras for a block: background color, height, spacer height and a defaultInit
 * flag. defaultInit is a public field with no accessors, so it is read and written directly.
 */
package com.seldafen.haitao.tab.home.model;

public class MExtraEntity {

    /**背景色*/
    private String backColor;

    /**默认第一个*/
    public boolean defaultInit;

    /**高度*/
    private String height;

    /**间隔高度*/
    private String splitterHeight;

    /**
     * Height and splitterHeight are kept as strings, so callers must parse them before using them
     * as sizes.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSplitterHeight() {
        return splitterHeight;
    }

    public void setSplitterHeight(String splitterHeight) {
        this.splitterHeight = splitterHeight;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }
}
