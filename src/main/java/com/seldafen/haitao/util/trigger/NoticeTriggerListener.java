/*
 * Callback that is registered with a NoticeObserver and receives notified triggers.
 */
package com.seldafen.haitao.util.trigger;

public interface NoticeTriggerListener {
	public void onTopicTrigger(NoticeTrigger trigger);
}
