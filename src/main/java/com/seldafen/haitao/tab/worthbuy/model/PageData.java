/*
 * Carries the JSON unparsed in a public, mutable field.
 */
package com.seldafen.haitao.tab.worthbuy.model;

/**
 * 值得买页的跳转参数（JSON 字符串，含 cid、did），以粘性事件发给 WorthFragment
 */
public class PageData {
    public String param;

    public PageData(String param) {
        this.param = param;
    }
}
