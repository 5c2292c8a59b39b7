/*
 * Callback a listener registers to receive each NoticeTrigger that is sent.
 */
package com.seldafen.haitao.frame.trigger;

public interface NoticeTriggerListener {

    public void onTopicTrigger(NoticeTrigger notificationtopic);

}
