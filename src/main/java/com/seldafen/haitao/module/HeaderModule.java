/*
 * Holds the state of one header tab on top of BasicModule: whether it is selected and the
 * ForwardModule that tells where a tap on it leads.
 */
package com.seldafen.haitao.module;

/**
 * @Description 头部标签: 是否选中及跳转
 */
public class HeaderModule extends BasicModule {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false until setSelected is called; the getter is named getSelected rather than
     * isSelected.
     */
    private boolean selected;

    private ForwardModule forward;

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
