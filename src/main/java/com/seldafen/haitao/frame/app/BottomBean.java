/*
 * Wraps one string, set at construction, and returns it as its text.
 */
package com.seldafen.haitao.frame.app;

public class BottomBean implements BottomTextInterface {
    private String text;

    public BottomBean(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
