/*
 * Lists five bill states, each pairing a type code string with a string resource id for its label.
 */
package com.seldafen.haitao.act.bill.model;

import com.seldafen.haitao.R;

import java.io.Serializable;

/**
 * 订单类型
 */
public enum MBillType implements Serializable {

    /**
     * The only constant with a null type code, so getType returns null for it.
     */
    MyShareBill(null, R.string.STR_BILL_04),
    ShareBilling("0", R.string.STR_BILL_01),
    ShareBillSucess("1", R.string.STR_BILL_02),
    ShareBillFail("2", R.string.STR_BILL_03),
    ShareBillWaitPay("4", R.string.STR_BILL_17);

    private String type;
    private int mResourceId;

    private MBillType(String type, int resourceId) {
        this.type = type;
        mResourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public int getResourceId() {
        return mResourceId;
    }


}
