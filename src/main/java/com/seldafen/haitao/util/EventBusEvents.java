package com.seldafen.haitao.util;

/**
 * EventBus 字符串事件
 */
public class EventBusEvents {
    /** 搜索记录有变化 */
    public static final String REFRESH_SEARCH_RECORD = "refresh_search_record";
}
