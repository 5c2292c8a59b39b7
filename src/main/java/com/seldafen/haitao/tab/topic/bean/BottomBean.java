/*
 * Holds a string fixed by the constructor and hands it out through BottomTextInterface.
 */
package com.seldafen.haitao.tab.topic.bean;

public class BottomBean implements BottomTextInterface {

    private String text;

    public BottomBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
