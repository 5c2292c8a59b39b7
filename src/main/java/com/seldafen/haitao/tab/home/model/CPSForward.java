/*
 * Wraps a single ForwardModule under the field forward, which stays null until it is set.
 */
package com.seldafen.haitao.tab.home.model;

import com.seldafen.haitao.module.ForwardModule;

public class CPSForward {

    private ForwardModule forward;

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
