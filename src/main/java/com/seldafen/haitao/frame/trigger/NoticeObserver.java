/*
 * Contract for a subject that keeps NoticeTriggerListener observers and sends a NoticeTrigger
 * event to them.
 */
package com.seldafen.haitao.frame.trigger;

public interface NoticeObserver {

    //注册事件观察者
    public void registerTopicObserver(NoticeTriggerListener o);

    //移除事件观察者
    public void removeTopicObserver(NoticeTriggerListener o);

    //触发观察事件
    public void notifyTopiObserver(NoticeTrigger notificationtopic);

}
