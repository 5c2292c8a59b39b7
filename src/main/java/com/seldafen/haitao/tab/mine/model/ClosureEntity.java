package com.seldafen.haitao.tab.mine.model;

/**
 * 社区封禁信息: a non-null entity means the account is banned, endTime (ms) is when it ends.
 */
public class ClosureEntity {
    /**
     * Boxed Long: it may be null, and unboxing null throws NullPointerException.
     */
    private Long endTime;

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
