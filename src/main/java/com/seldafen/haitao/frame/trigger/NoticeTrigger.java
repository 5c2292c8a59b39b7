/*
 * Carries one notice event: a NoticeTriggerID saying which event fired, plus three long and two
 * String slots whose meaning depends on that ID. It is a plain mutable holder passed from the code
 * that sends a notice to each listener's onTopicTrigger. Slots that are never set keep Java
 * defaults, so the longs read 0 and the Strings and the ID read null, and receivers have to tell a
 * real 0 from an unset one themselves.
 */
package com.seldafen.haitao.frame.trigger;

public class NoticeTrigger {

    private NoticeTriggerID triggerID;

    private long lParam1;

    private long lParam2;

    private long lParam3;

    private String strParam1;

    private String strParam2;

    /**
     * 事件ID方法
     */
    public NoticeTriggerID getTriggerID() {
        return triggerID;
    }

    public void setTriggerID(NoticeTriggerID triggerID) {
        this.triggerID = triggerID;
    }

    /**
     * 业务参数ID方法
     */
    public long getlParam1() {
        return lParam1;
    }

    public void setlParam1(long lParam1) {
        this.lParam1 = lParam1;
    }

    public long getlParam2() {
        return lParam2;
    }

    public void setlParam2(long lParam2) {
        this.lParam2 = lParam2;
    }

    public long getlParam3() {
        return lParam3;
    }

    public void setlParam3(long lParam3) {
        this.lParam3 = lParam3;
    }

    /**
     * 业务参数String方法
     */
    public String getStrParam1() {
        return strParam1;
    }

    public void setStrParam1(String strParam1) {
        this.strParam1 = strParam1;
    }

    /**
     * 业务参数String2方法
     */
    public String getStrParam2() {
        return strParam2;
    }

    public void setStrParam2(String strParam2) {
        this.strParam2 = strParam2;
    }
}
