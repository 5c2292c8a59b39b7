package com.seldafen.haitao.frame.view.wheel;

/**
 * 滚轮变化事件
 */
public interface OnWheelChangedListener {
    /**
     * 值发生变化时的回调函数
     *
     * @param wheel    当前滚轮
     * @param oldValue 更新前显示的值
     * @param newValue 更新后显示的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
