/*
 * Contract for any item that can hand out a display string.
 */
package com.seldafen.haitao.tab.topic.bean;

public interface BottomTextInterface {

    String getText();
}
