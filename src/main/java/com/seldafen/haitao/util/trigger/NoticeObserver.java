package com.seldafen.haitao.util.trigger;

/**
 * 自定义观察者模式
 */
public interface NoticeObserver {
    /**
     * 	注册
     */
	public void registerTopicObserver(NoticeTriggerListener listener);

    /**
     * 	移除
     */
	public void removeTopicObserver(NoticeTriggerListener listener);

    /**
     * 	通知
     */
	public void notifyTopicObserver(NoticeTrigger trigger);
}
