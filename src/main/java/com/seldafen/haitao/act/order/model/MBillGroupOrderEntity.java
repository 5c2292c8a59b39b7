/*
 * Holds group-buy progress values as plain fields with a getter and setter each. progress and
 * successAmount are strings, and showItemType is a long that stays 0 until set.
 */
package com.seldafen.haitao.act.order.model;

/**
 * 拼单进度：progress 为百分数，successAmount 为成团金额，showItemType 决定进度说明的样式
 */
public class MBillGroupOrderEntity {

    /**
     * Kept as text, so any parsing into a number happens where the value is read.
     */
    private String progress;
    private long showItemType;
    private String successAmount;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public long getShowItemType() {
        return showItemType;
    }

    public void setShowItemType(long showItemType) {
        this.showItemType = showItemType;
    }

    public String getSuccessAmount() {
        return successAmount;
    }

    public void setSuccessAmount(String successAmount) {
        this.successAmount = successAmount;
    }

}
