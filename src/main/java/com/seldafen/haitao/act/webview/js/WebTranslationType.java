/*
 * Steps of page translation, from the initial state through translating to restoring the original
 * page. Each step pairs a code from 0 to 5, in declaration order, with a label.
 */
package com.seldafen.haitao.act.webview.js;

public enum WebTranslationType {
    Init(0, "初始状态"), Translation(1, "翻译"),
    StartTranslation(2, "开始翻译"), CompleteTranslation(3, "翻译完成"),
    RestoreTranslation(4, "恢复翻译"), CompleteResotreTranslation(5, "完成恢复");

    int type;
    String descr;

    WebTranslationType(int type, String descr) {
        this.type = type;
        this.descr = descr;
    }

    public int getType() {
        return type;
    }

    public String getDescr() {
        return descr;
    }
}
