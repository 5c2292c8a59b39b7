package com.seldafen.haitao.frame.view.wheel;

/**
 * 滚轮滑动事件
 */
public interface OnWheelScrollListener {
    /**
     * 滚动结束的监听回调事件
     *
     * @param wheel 当前滚轮
     */
    void onScrollingFinished(WheelView wheel);

    /**
     * 滚动开始的监听回调事件
     *
     * @param wheel 当前滚轮
     */
    void onScrollingStarted(WheelView wheel);
}
