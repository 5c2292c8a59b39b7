/*
 * Single-method callback for notifying a listener that data has changed.
 */
package com.seldafen.haitao.tab.topic.community;

public interface FromActUpdate {

    //通知数据有更新
    void update();
}
