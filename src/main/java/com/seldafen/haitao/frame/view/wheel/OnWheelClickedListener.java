package com.seldafen.haitao.frame.view.wheel;

/**
 * 滚轮点击事件
 */
public interface OnWheelClickedListener {
    /**
     * 某个条目点击时的回调函数
     *
     * @param wheel     当前滚轮
     * @param itemIndex 点击的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
