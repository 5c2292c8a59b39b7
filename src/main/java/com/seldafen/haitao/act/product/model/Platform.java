/*
 * Holds two strings about order cancellation, a description and a help text, both null until set.
 */
package com.seldafen.haitao.act.product.model;

public class Platform {
    private String cancelOrderDescr;
    private String cancelOrderHelp;


    public String getCancelOrderDescr() {
        return cancelOrderDescr;
    }

    public void setCancelOrderDescr(String cancelOrderDescr) {
        this.cancelOrderDescr = cancelOrderDescr;
    }

    public String getCancelOrderHelp() {
        return cancelOrderHelp;
    }

    public void setCancelOrderHelp(String cancelOrderHelp) {
        this.cancelOrderHelp = cancelOrderHelp;
    }
}
