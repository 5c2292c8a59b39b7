/*
 * Holds one notification event, the trigger id plus one string and one long parameter, that is
 * passed to notifyTopicObserver and onTopicTrigger.
 */
package com.seldafen.haitao.util.trigger;

public class NoticeTrigger {
	private	NoticeTriggerID	triggerID;
	private	String		strParam1;
	/**
	 * Stays 0 until set, as do the other fields (null); they can be set in any order.
	 */
	private	long		longParam1;

	public NoticeTriggerID getTriggerID() {
		return triggerID;
	}

	public void setTriggerID(NoticeTriggerID triggerID) {
		this.triggerID = triggerID;
	}

	public String getStrParam1() {
		return strParam1;
	}

	public void setStrParam1(String strParam1) {
		this.strParam1 = strParam1;
	}

	public long getLongParam1() {
		return longParam1;
	}

	public void setLongParam1(long longParam1) {
		this.longParam1 = longParam1;
	}
}
