package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;

/**
 * The user's points as the cart and order confirmation report them; offset is the amount the
 * points take off the price, as text (e.g. "5.00").
 */
public class AccountPoint implements Serializable {

    /**
     * The amount is kept as text, so parse it before doing arithmetic. It may be null until set.
     */
    private String offset;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
