/*
 * Supplies a single text string for an item to display.
 */
package com.seldafen.haitao.frame.app;

public interface BottomTextInterface {
    String getText();
}
